/*
 * Hook that receives a context, a Glide instance and its Registry in order to configure them.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideConfigurer
{
    void configure(Context context, Glide glide, Registry registry);
}
