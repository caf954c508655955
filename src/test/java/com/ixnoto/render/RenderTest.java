/*
 * Checks Renderer.initialize's screen size and camera set-up, and TextureCache's reuse of loaded
 * textures. Both work through static state, so each initialize call replaces what the previous one
 * set.
 */
package com.ixnoto.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

import org.junit.Test;

public class RenderTest {
	@Test
	public void initializeSizesTheScreenAndSetsUpTheCameras() {
		// A 480x320 request gives an 800x480 screen while requestedWidth keeps 480. A 1280x720
		// request is used as given, and the HUD camera sits at the middle of 800x480.
		Renderer.initialize(480, 320);
		assertEquals(800, Renderer.screenWidth);
		assertEquals(480, Renderer.screenHeight);
		assertEquals(480, Renderer.requestedWidth);
		assertEquals(400, Renderer.hudCamera.position.a, 0);
		assertEquals(240, Renderer.hudCamera.position.b, 0);
		assertEquals(20, Renderer.worldCamera.position.c, 0);
		assertEquals(1, Renderer.worldCamera.direction.c(), 1e-5f);
		Renderer.initialize(1280, 720);
		assertEquals(1280, Renderer.screenWidth);
		assertEquals(720, Renderer.screenHeight);
	}

	@Test
	public void texturesAreCachedPerPathFilterAndWrap() {
		// The same path with the same options returns the same object, while any other filter or
		// wrap gives a different texture.
		Texture wood = TextureCache.loadTexture("data/wood.png");
		assertSame(wood, TextureCache.loadTexture("data/wood.png"));
		assertNotSame(wood, TextureCache.loadTextureNearest("data/wood.png"));
		assertNotSame(wood, TextureCache.loadMipmapTexture("data/wood.png"));
		assertNotSame(wood, TextureCache.loadTextureWithOptions("data/wood.png", FileType.Internal, TextureFilter.Linear, TextureFilter.Linear, TextureWrap.ClampToEdge, TextureWrap.Repeat));
	}
}
