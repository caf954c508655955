package com.ixnoto.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.a_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.p;

import org.junit.Test;

public class RenderTest {
	@Test
	public void initializeSizesTheScreenAndSetsUpTheCameras() {
		Renderer.initialize(480, 320);
		assertEquals(800, Renderer.screenWidth);
		assertEquals(480, Renderer.screenHeight);
		assertEquals(480, Renderer.requestedWidth);
		assertEquals(400, Renderer.hudCamera.a.a, 0);
		assertEquals(240, Renderer.hudCamera.a.b, 0);
		assertEquals(20, Renderer.worldCamera.a.c, 0);
		assertEquals(1, Renderer.worldCamera.b.c(), 1e-5f);
		Renderer.initialize(1280, 720);
		assertEquals(1280, Renderer.screenWidth);
		assertEquals(720, Renderer.screenHeight);
	}

	@Test
	public void texturesAreCachedPerPathFilterAndWrap() {
		k wood = TextureCache.loadTexture("data/wood.png");
		assertSame(wood, TextureCache.loadTexture("data/wood.png"));
		assertNotSame(wood, TextureCache.loadTextureNearest("data/wood.png"));
		assertNotSame(wood, TextureCache.loadMipmapTexture("data/wood.png"));
		assertNotSame(wood, TextureCache.loadTextureWithOptions("data/wood.png", a_2.Internal, b.Linear, b.Linear, p.ClampToEdge, p.Repeat));
	}
}
