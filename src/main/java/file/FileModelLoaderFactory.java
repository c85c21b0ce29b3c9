package file;

import java.io.File;
import java.io.IOException;

import v1.h_2;
import v1.j_2;

import x1.v_2;

public final  class FileModelLoaderFactory implements j_2 {
    // Accepts every file model
    @Override
    public boolean a(Object model, h_2 options) throws IOException {
        // A model that is not a File throws ClassCastException here, before true is returned.
        File file = (File)model;
        return true;
    }

    // Wraps the file itself as the resource
    @Override
    public v_2 b(Object model, int width, int height, h_2 options) throws IOException {
        File file = (File)model;
        // Width and height are ignored; the file is wrapped unchanged.
        return new FileResource(file);
    }
}
