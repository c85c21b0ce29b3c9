/*
 * A Glide resource decoder that accepts any model, casts it to File, and wraps it in a
 * FileResource without reading any bytes.
 */
package file;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public final  class FileDecoder implements ResourceDecoder {
    // Accepts every file model
    @Override
    public boolean handles(Object model, Options options) throws IOException {
        // A model that is not a File throws ClassCastException here, before true is returned.
        File file = (File)model;
        // Because true is returned for any File, this decoder takes every File model offered to
        // it, whether the file exists or not.
        return true;
    }

    // Wraps the file itself as the resource
    @Override
    public Resource decode(Object model, int width, int height, Options options) throws IOException {
        File file = (File)model;
        // Width and height are ignored; the file is wrapped unchanged.
        return new FileResource(file);
    }
}
