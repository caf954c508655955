/*
 * Acts as the libGDX application listener that owns the current screen and drives each frame. Each
 * frame it runs queued tasks once the menu is ready, performs any pending level load, updates and
 * draws the current screen, and then animates a fade overlay. The show methods and startLevel only
 * record the target screen and start the fade. The swap happens in render when the fade-out
 * reaches zero, and the load and show() follow at the start of the next frame. create must run
 * first because it sets instance, the renderer, the meshes and the first screen.
 */
package com.ixnoto.apparatus;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.ixnoto.render.Meshes;
import com.ixnoto.render.Renderer;

import java.util.ArrayList;

public final class ApparatusGame implements ApplicationListener {
	
	/* config params */
    public static int versionCode = 43;
    private static boolean soundEnabled = true;
    private static boolean musicEnabled = true;
    public static boolean showTutorial = false;

	public static int debugLevel = 0;
	private static Screen currentScreen;
	
	private static int startScreenIndex = 3;
	private int levelStep;

	public static ApparatusGame instance;
	public static BitmapFont batch;
	public static String levelPath, levelId, appName;

	public static int screenCount = 1;
	
	private Screen nextScreen;
	private Screen playScreen;
	private Screen autosaveScreen;
	MenuScreen menuScreen;
	Screen editorScreen;
	GameScreen gameScreen;
	LevelSelectScreen levelSelectScreen;
	
	public float transitionAlpha;
	/**
	 * 0 while fading out toward the screen swap, 1 while fading back in.
	 */
	private int transitionStep;
	/**
	 * Set only by startLevel. render loads a level only when this is non-null, and showLevelScreen
	 * clears it so the level screen is shown without a load.
	 */
	private String progressText;
	private int levelNumber = 0;
	private boolean transitioning = false;
	
	/**
	 * A value of 2 makes render call loadLevel; any other value means loadCopy or loadDefault.
	 */
	private int loadMode;
	public static GameState levelScreen = null;
	private boolean loadPending = false;
	private boolean loadAsCopy = false;
	
	private static ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	public static AssetLoader loader = null;
	
	/**
	 * Tasks wait until MenuScreen.ready. Then they all run in posting order on the next frame, and
	 * the queue is emptied. Any thread may post, and a task that posts another runs it a frame later.
	 */
	public static void postToMainThread(Runnable task) {
		synchronized (pendingTasks) {
			pendingTasks.add(task);
		}
	}

    @Override
	public final void create() {
		instance = this;

        /* init the renderer */
        Renderer.initialize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		Meshes.init();
		
		playScreen = new MenuScreen(this, startScreenIndex);
		currentScreen = playScreen;
		currentScreen.show();
		
		Localizer.setLanguage("en");
	}

    @Override
	public final void render() {
		Renderer.elapsedTime = Gdx.graphics.getDeltaTime();

		Renderer.glContext.a(1, 1, 1, 1);
		
		// Main thread runnables
        if (pendingTasks.size() > 0 && MenuScreen.ready) {
        	final Runnable[] tasks;
        	// The list is copied and cleared under the lock and the tasks run outside it, so
        	// posting threads do not wait on task work and a task can post into the emptied list.
        	synchronized (pendingTasks) {
        		tasks = pendingTasks.toArray(new Runnable[0]);
        		pendingTasks.clear();
        	}
        	for (final Runnable task : tasks) {
        		task.run();
        	}
        }
        
        if (loadPending) {
            loadPending = false;
            // Notices from before the swap go; one that the load gives stays.
            Notifier.dismiss();
            
            // A load happens only after startLevel: the new screen must be the level screen and
            // progressText must be set.
            if (currentScreen == levelScreen && progressText != null) {
            	try {
            		if (loadMode == 2) {
            			levelScreen.loadLevel(levelNumber);
            		} else {
            			if (loadAsCopy) {
            				// The flag is cleared first so the copy load happens once, and later
            				// loads use loadDefault unless it is set again.
            				loadAsCopy = false;
		            		levelScreen.loadCopy(levelNumber);
            			} else {
    			            levelScreen.loadDefault(levelNumber);
            			}
            		}
            	} catch (final Exception e) {
            		Notifier.show(Localizer.localize("unable_to_open_level"));
            		currentScreen = gameScreen;
            		e.printStackTrace();
            	}
            }
            
            // Show the screen that was switched to
            currentScreen.show();
        }
        
        // Update
        currentScreen.update();
        
        // Draw
        currentScreen.draw();

		// Handles transitions
        if (transitioning) {
			if (transitionStep == 0) {
                // The step is capped so one slow frame cannot skip the fade. At 60 fps
                // elapsedTime*4 is about 0.067, which is capped to 0.064, so fading from 1 takes
                // 16 frames.
                transitionAlpha -= Math.min(Renderer.elapsedTime * 4, 0.064f);
                if (transitionAlpha <= 0.0f) {
                    transitionStep = 1;
                    transitionAlpha = 0.0f;

                    // The swap happens only when the fade-out is complete, and loadPending defers
                    // the load and show() to the start of the next render.
                    currentScreen = nextScreen;
                    loadPending = true;
                }
			} else if (transitionStep == 1) {
				// The fade-in is capped at 0.048 per frame, so it takes about 21 frames to go from
				// 0 to 1 at 60 fps.
				transitionAlpha += Math.min(Renderer.elapsedTime * 3, 0.048f);
				if (transitionAlpha >= 1.0f) {
					transitioning = false;
				}
			}

            // Depth testing is off while the overlay is drawn so it covers the whole scene, and it
            // is turned back on afterwards.
            Renderer.glContext.glDisable(GL10.GL_DEPTH_TEST);
            Renderer.glContext.glEnable(GL10.GL_BLEND);
            Renderer.glContext.glDisable(GL10.GL_TEXTURE_2D);
            // The last value is 1 - transitionAlpha, so the overlay is fully transparent when the
            // fade starts at 1 and opaque at the swap.
            Renderer.glContext.a(1,1,1,1.0f-transitionAlpha);
            Renderer.glContext.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            Renderer.glContext.d(GL10.GL_PROJECTION);
            Renderer.glContext.a();
            Renderer.glContext.d(GL10.GL_MODELVIEW);

            Renderer.glContext.a();
            Renderer.glContext.b(2,2,1);

            Meshes.drawOverlay();
            Renderer.glContext.glEnable(GL10.GL_DEPTH_TEST);
            
            // The loading text is drawn only on the swap frame, and the load runs at the start of
            // the next render, so the text stays visible while the load blocks.
            if (loadPending) {
            	Renderer.spriteBatch.a();
            	Renderer.spriteBatch.a(Color.BLACK);
            	Renderer.fontRenderer.setColor(Color.BLACK);
            	Renderer.fontRenderer.draw(Renderer.spriteBatch, "LOADING...", Renderer.requestedWidth/2-50, Renderer.requestedHeight/2);
            	Renderer.spriteBatch.a(Color.WHITE);
            	Renderer.fontRenderer.setColor(Color.WHITE);
            	Renderer.spriteBatch.b();
            }
        }
	}
    
    public final void startLevel(final int newLevelMode, final int newLevel) {
        GameState.autosaveFound = false;
        GameState.levelModified = false;
        GameState.levelInvalid = false;
        
        // For level 5 this is "0/5"; render only checks that it is non-null.
        this.progressText = "0/" + String.valueOf(newLevel);
        this.levelNumber = newLevel;
        this.transitioning = true;
        
        // A finished fade restarts from full visibility, while a fade still under way restarts its
        // fade-out from the current alpha.
        if (transitionAlpha <= 0.0001f) {
        	transitionAlpha = 1.0f;
        }
        transitionStep = 0;
        
        nextScreen = levelScreen;
        loadMode = newLevelMode;
        levelStep = newLevel;
    }
	
    public final void showLevelScreen() {
        this.progressText = null;
        this.transitioning = true;
        if (transitionAlpha <= 0.0001f) transitionAlpha = 1.0f;
        transitionStep = 0;
        nextScreen = levelScreen;
    }

	public final void showGameScreen() {
		nextScreen = gameScreen;
        this.transitioning = true;
        if (transitionAlpha <= 0.0001f) transitionAlpha = 1.0f;
        transitionStep = 0;
	}
	
	public final void showLevelSelect() {
		nextScreen = levelSelectScreen;
        this.transitioning = true;
        if (transitionAlpha <= 0.0001f) transitionAlpha = 1.0f;
        transitionStep = 0;
	}
	
	public final void showEditor() {
		nextScreen = editorScreen;
        this.transitioning = true;
        if (transitionAlpha <= 0.0001f) transitionAlpha = 1.0f;
        transitionStep = 0;
	}
	
	public final void showStartScreen() {
		// With showTutorial set, a new AutosaveScreen is built on every call; otherwise this
		// behaves like showGameScreen.
		if (ApparatusGame.showTutorial) {
        	autosaveScreen = new AutosaveScreen(this);
            nextScreen = autosaveScreen;
            this.transitioning = true;
            if (transitionAlpha <= 0.0001f) transitionAlpha = 1.0f;
            transitionStep = 0;
        } else {
        	showGameScreen();
        }
	}
}
