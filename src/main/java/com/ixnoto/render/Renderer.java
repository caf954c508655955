package com.ixnoto.render;

import com.badlogic.gdx.graphics.e;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.j;
import com.badlogic.gdx.math.i;

public final class Renderer
{
    // Cameras
    public static s  worldCamera;
    public static h   uiCamera;
    public static h   hudCamera;
    
    // Rendering utilities
    public static c         fontRenderer;
    public static d          spriteBatch   = new d((byte)0);

    // Screen dimensions (logical/virtual resolution)
    public static int                     screenWidth;
    public static int                     screenHeight;
    
    // Resolution passed to initialize()
    public static int                     requestedWidth;
    public static int                     requestedHeight;

    public static e                 glContext;

    // Constants
    public static final i  unitZ         = new i(0.0f, 0.0f, 1.0f);

    // State
    public static float                          elapsedTime       = 0.0f;
    /**
     * Set only by initialize and never reset to false afterwards.
     */
    private static boolean                     narrowScreen      = false;
    private static final float[]                 clearColor        = new float[]{0.0F, 0.0F, 0.0F};

    /**
     * Clears colour and depth, then leaves depth testing off for whatever is drawn next.
     */
    public static void clearScreen()
    {
        // GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
        glContext.glClear(16640);
        // GL_DEPTH_TEST
        glContext.glDisable(2929);
    }

    public static void clearWithAlpha(float alpha)
    {
        glContext.a(0.0F, 0.0F, 0.0F, alpha);
    }

    /**
     * The colour is kept even before the GL context exists, but it only reaches GL when the
     * context is already set. Clear alpha is always 0.
     */
    public static void setClearColor(float r, float g, float b)
    {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;

        if (glContext != null)
        {
            glContext.glClearColor(clearColor[0], clearColor[1], clearColor[2], 0.0F);
        }
    }

    /**
     * Widths over 800 keep the real size. Anything at 800 or below becomes 800x480, and
     * narrowScreen is set only when the width is under 800. Example: 480x320 gives 800x480,
     * 1280x720 stays 1280x720.
     */
    public static void initialize(int width, int height)
    {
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
            if (width < 800)
            {
                narrowScreen = true;
            }

            screenWidth = 800;
            screenHeight = 480;
        }

        glContext = j.b.b();

        // Sized in 16-pixel units: 800x480 gives 50x30 and 1280x720 gives 80x45.
        uiCamera = new h((float)screenWidth / 16.0F, (float)screenHeight / 16.0F);
        uiCamera.a.a(0.0F, 0.0F, 0.0F);
        uiCamera.a();
        
        hudCamera = new h((float)screenWidth, (float)screenHeight);
        // Example: an 800x480 screen centres the HUD camera at 400,240. Integer division drops odd
        // halves.
        hudCamera.a.a(screenWidth / 2, screenHeight / 2, 0.0F);
        hudCamera.i = 500.0F;
        hudCamera.a();

        worldCamera = new s((float)screenWidth / 16.0F, (float)screenHeight / 16.0F);
        worldCamera.a.a(0.0F, 0.0F, 20.0F);
        worldCamera.i = 256.0F;
        worldCamera.h = 0.1F;
        worldCamera.b.a(-1.8f, 2.0f, -1.0f).d();
        worldCamera.a();

        fontRenderer = new c();
    }
}
