package file;

import androidx.camera.core.impl.b0_2;

import java.io.File;

import x1.v_2;

public final  class FileResource implements v_2 {
    public final Object data;

    // Resource class
    @Override
    public Class<File> c() {
        // Reports the runtime class of the wrapped file, so a File subclass reports itself.
        return (Class<File>) this.data.getClass();
    }

    @Override
    public Object get() {
        return this.data;
    }

    // Resource size
    @Override
    public int b() {
        // Fixed size of 1, whatever the file length.
        return 1;
    }

    @Override
    public void recycle() {
    }

    public FileResource(File data) {
        b0_2.r(data);
        this.data = data;
    }
}
