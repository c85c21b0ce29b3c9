/*
 * Glide Resource that wraps a non-null File and returns it unchanged, with nothing to release on
 * recycle.
 */
package file;

import com.bumptech.glide.util.Preconditions;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public final  class FileResource implements Resource {
    public final Object data;

    // Resource class
    @Override
    public Class<File> getResourceClass() {
        return (Class<File>) this.data.getClass();
    }

    @Override
    public Object get() {
        return this.data;
    }

    // Resource size
    @Override
    public int getSize() {
        // A fixed size of 1 counts each file as one unit in any size-based cache accounting.
        return 1;
    }

    @Override
    public void recycle() {
    }

    public FileResource(File data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }
}
