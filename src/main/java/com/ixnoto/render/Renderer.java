/*
 * Holds the global rendering state as static fields: three cameras, a font, a sprite batch, the GL
 * context and the logical screen size. initialize must run before clearScreen, clearWithAlpha or
 * any camera use, because it assigns glContext and builds the cameras. It maps the device width to
 * a logical resolution and sizes every camera from that.
 */
package com.ixnoto.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public final class Renderer
{
    // Cameras
    public static PerspectiveCamera  worldCamera;
    public static OrthographicCamera   uiCamera;
    public static OrthographicCamera   hudCamera;
    
    // Rendering utilities
    public static BitmapFont         fontRenderer;
    public static SpriteBatch          spriteBatch   = new SpriteBatch((byte)0);

    // Screen dimensions (logical/virtual resolution)
    public static int                     screenWidth;
    public static int                     screenHeight;
    
    // Resolution passed to initialize()
    public static int                     requestedWidth;
    public static int                     requestedHeight;

    public static GL10                 glContext;

    // Constants
    public static final Vector3  unitZ         = new Vector3(0.0f, 0.0f, 1.0f);

    // State
    public static float                          elapsedTime       = 0.0f;
    /**
     * Set to true only when initialize sees a width below 800. Nothing shown here sets it back to
     * false.
     */
    private static boolean                     narrowScreen      = false;
    private static final float[]                 clearColor        = new float[]{0.0F, 0.0F, 0.0F};

    public static void clearScreen()
    {
        // GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
        glContext.glClear(16640);
        // Depth testing is switched off after every clear, so anything that needs it must enable
        // it again.
        glContext.glDisable(GL10.GL_DEPTH_TEST);
    }

    public static void clearWithAlpha(float alpha)
    {
        glContext.a(0.0F, 0.0F, 0.0F, alpha);
    }

    public static void setClearColor(float r, float g, float b)
    {
        // The color is stored even when glContext is still null. It reaches GL only when this
        // method runs after initialize has assigned glContext, because initialize itself does not
        // apply it.
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;

        if (glContext != null)
        {
            glContext.glClearColor(clearColor[0], clearColor[1], clearColor[2], 0.0F);
        }
    }

    public static void initialize(int width, int height)
    {
        // The raw arguments are kept unchanged, even when the logical size below is replaced by
        // 800x480.
        requestedWidth = width;
        requestedHeight = height;

        // Screens up to 800 pixels wide use a fixed 800x480 logical resolution
        if (width > 800)
        {
            screenWidth = width;
            screenHeight = height;
        }
        else
        {
            // Examples: 1280x720 keeps 1280x720. 800 wide becomes 800x480 with narrowScreen false.
            // 480x320 becomes 800x480 with narrowScreen true. For widths up to 800, the passed
            // height is ignored.
            if (width < 800)
            {
                narrowScreen = true;
            }

            screenWidth = 800;
            screenHeight = 480;
        }

        glContext = Gdx.graphics.getGL10();

        // One unit is 16 logical pixels here: 800x480 gives a 50x30 viewport.
        uiCamera = new OrthographicCamera((float)screenWidth / 16.0F, (float)screenHeight / 16.0F);
        uiCamera.position.a(0.0F, 0.0F, 0.0F);
        uiCamera.update();
        
        // The HUD camera works in logical pixels and is centered at half the size, by integer
        // division, for example 400,240 for 800x480.
        hudCamera = new OrthographicCamera((float)screenWidth, (float)screenHeight);
        hudCamera.position.a(screenWidth / 2, screenHeight / 2, 0.0F);
        hudCamera.far = 500.0F;
        hudCamera.update();

        // Uses the same 1/16 scale as uiCamera, with near 0.1 and far 256 set below.
        worldCamera = new PerspectiveCamera((float)screenWidth / 16.0F, (float)screenHeight / 16.0F);
        worldCamera.position.a(0.0F, 0.0F, 20.0F);
        worldCamera.far = 256.0F;
        worldCamera.near = 0.1F;
        worldCamera.direction.a(-1.8f, 2.0f, -1.0f).d();
        worldCamera.update();

        fontRenderer = new BitmapFont();
    }
}
