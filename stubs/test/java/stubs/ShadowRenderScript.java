// Host stand-in: Robolectric's RenderScript does nothing, so a blur comes out unblurred. This one
// has no RenderScript at all, as on a device without it, so Blurry blurs in Java.
package stubs;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context ctx) {
        throw new RSRuntimeException("No RenderScript on this host");
    }
}
