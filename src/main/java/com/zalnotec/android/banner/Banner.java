/*
 * Places a Google ad banner over the current game view and keeps it up to date. The constructor
 * publishes the object as the static instance and creates a new GoogleBanner. start() resumes both
 * ad views and launches a loop thread that posts a setup pass to the UI thread every 2.5 seconds.
 * For ViewG8 and ViewS7 views, a setup pass asks GoogleBanner for ad views, computes a box between
 * the game panels and adds a RelativeLayout above the view. stop() ends the loop and pauses and
 * hides both ad views. The static MONITOR guards the state shared by the loop thread and the
 * UI-thread runnables.
 */
package com.zalnotec.android.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.zalnotec.android.frmwrk.AppThread;
import com.zalnotec.android.frmwrk.AppView;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.CheckTime;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.frmwrk.UtilThread;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.game.g8.ViewG8;
import com.zalnotec.android.game.s7.ViewS7;

public class Banner extends CheckTime {
    
    /**
     * Static, so one lock covers every Banner object, the loop thread and the runnables posted to
     * the UI thread.
     */
    private static final Object MONITOR = new Object();
    
    /**
     * Each constructor overwrites this with the newest Banner. GoogleBanner.setup reads
     * showGoogleBannerAsNotLarge through it, so a Banner must exist before that runs.
     */
    public static Banner instance;
    
    /**
     * Timer key passed to CheckTime.checkTime to pace the switch between the large and the
     * standard banner.
     */
    private static final int ID_CHECK_TIME_GOOGLE_BANNER_SIZE_CHANGE = 101;
    
    private Context context;
    private BaseActivity activity;
    
    /**
     * Set by start() and cleared by stop(), so a second start() while active creates no second
     * loop.
     */
    private boolean isActive;
    
    /**
     * Set once a banner layout has been added to the activity. Nothing in this class sets it back
     * to false.
     */
    public boolean isLayoutValid;
    
    /**
     * Static, and replaced by every constructor.
     */
    private static GoogleBanner googleBanner;
    private boolean isGooglePlayAvailable;
    /**
     * Set by requestSetupBannerAndPositionAsync and consumed by the next setup pass, which then
     * forces a full rebuild.
     */
    private boolean isRequestForce;
    /**
     * Becomes true when hideOneTypeOfGoogleBanner detaches an ad view, and false again after
     * setupBannerAndPosition2 re-adds the layout.
     */
    private boolean isGoogleBannerHidden;
    /**
     * Only the first setup pass turns this on. Once a failed Play services check turns it off, no
     * later pass rebuilds the banner.
     */
    private boolean showGoogleBanner;
    private boolean isSetupBannerPositionCalled;
    /**
     * Package-private because GoogleBanner.setup reads it to choose the standard AdView over the
     * large one.
     */
    boolean showGoogleBannerAsNotLarge;
    private boolean isLastGoogleBannerIsLargeBanner;
    
    /**
     * Created by start(). setupBannerAndPosition reads it outside its try block, so start() must
     * run before any setup pass.
     */
    private AppThread threadLoop;
    
    /**
     * Created on first use in setupBannerLayout and reused afterwards. adParams is rebuilt on
     * every layout pass.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout.LayoutParams adParams;
    
    /**
     * The activity serves both as the UI-thread owner and as the Context for new views.
     */
    public Banner(BaseActivity activity) {
      
        synchronized(MONITOR) {

            this.activity = activity;
            
            context = activity;
            
            googleBanner = new GoogleBanner();
            
            instance = this;
        }
    }
    
    public synchronized void start() {
        
        // The isActive check and the loop creation happen under this object's lock, which is a
        // different lock from the one stop() takes.
        if(isActive == false) {

            isActive = true;
            
            synchronized(MONITOR) {
            
                try {
                    
                    // The ad views are static and stay null until GoogleBanner.check creates them.
                    // Each resume has its own try, so one failure blocks neither the other view
                    // nor the loop start.
                    if(GoogleBanner.adViewWithLargeBanner != null) {
                        
                        GoogleBanner.adViewWithLargeBanner.resume();
                    }
                    
                } catch(RuntimeException e) {
                
                    Tracer.error("Banner start error.", e);
                }

                try {

                    if(GoogleBanner.adViewWithBanner != null) {

                        GoogleBanner.adViewWithBanner.resume();
                    }

                } catch(RuntimeException e) {

                    Tracer.error("Banner start error.", e);
                }
                
                try {
                    
                    threadLoop = new AppThread() {

                        @Override public void run() {
                        
                            // Checks for a stop request under MONITOR, then sleeps outside the
                            // lock so the UI thread can take it. It then posts a non-forced pass
                            // that rebuilds only for a pending request, the first call or a new
                            // view.
                            while(true) {
                                
                                synchronized(MONITOR) {
                                
                                    if(isRequestStop()) {

                                        return;
                                    }
                                }
                            
                                UtilThread.sleep(2500);
                                
                                synchronized(MONITOR) {
                                    
                                    setupBannerAndPositionImmediatelly(false);
                                }
                            }
                        }
                    };

                    threadLoop.start();
                   
                } catch(RuntimeException e) {
                
                    Tracer.error("Banner start error.", e);
                }
            }
        }
    }
    
    /**
     * Stops the loop twice, once inside each stopOneBannerType call, and leaves both ad views
     * paused and GONE.
     */
    public void stop() {
        
        synchronized(MONITOR) {
            
            isActive = false;
            
            stopOneBannerType(GoogleBanner.adViewWithLargeBanner);
            stopOneBannerType(GoogleBanner.adViewWithBanner);
        }
    }
    
    /**
     * Stopping the loop is caught separately, so a missing loop is logged and the view is still
     * hidden. pause and setVisibility run later on the UI thread, because only that thread may
     * touch views.
     */
    private void stopOneBannerType(final AdView adView) {
        
        synchronized(MONITOR) {
            
            try {
                
                threadLoop.stopLoop();
                
            } catch(RuntimeException e) {
                
                Tracer.error("Banner stop error.", e);
            }
            
            if(adView != null) {
            
                try {

                    activity.runOnUiThread(new Runnable() {

                        public void run() {

                            synchronized(MONITOR) {

                                try {

                                    adView.pause();

                                    adView.setVisibility(View.GONE);

                                } catch(RuntimeException e) {

                                    Tracer.error("Banner stop error.", e);
                                }
                            }
                        }
                    });

                } catch(RuntimeException e) {

                    Tracer.error("Banner stop error.", e);
                }
            }
        }
    }
    
    /**
     * Both calls check their condition before either runnable runs, so two runnables can be
     * posted. Once the first sets isGoogleBannerHidden, the second returns at once.
     */
    private void hideGoogleBanner() {

        hideOneTypeOfGoogleBanner(GoogleBanner.adViewWithLargeBanner);
        hideOneTypeOfGoogleBanner(GoogleBanner.adViewWithBanner);
    }
    
    public void hideBanners() {
        
        hideGoogleBanner();
    }
    
    private void hideOneTypeOfGoogleBanner(final AdView adView) {
        
        synchronized(MONITOR) {

            // Returns early only while the banner is enabled and there is nothing to detach. When
            // showGoogleBanner is false a runnable is still posted, but it returns immediately.
            if(showGoogleBanner && (adView == null || isGoogleBannerHidden)) {

                // nothing to hide

                return;
            }
            
            activity.runOnUiThread(new Runnable() {

                public void run() {

                    synchronized(MONITOR) {

                        try {

                            // The check is repeated because the state can change between posting
                            // the runnable and running it on the UI thread.
                            if(showGoogleBanner == false || adView == null || isGoogleBannerHidden == true) {

                                return;
                            }

                            // Clearing the overlay also detaches the other ad view. The given view
                            // is then removed from whatever parent still holds it.
                            if(relativeLayout != null) {
                                relativeLayout.removeAllViews();
                            }

                            ViewGroup parent = (ViewGroup)adView.getParent();

                            if(parent != null) {

                                 parent.removeView(adView);
                            }

                            isGoogleBannerHidden = true;

                        } catch(RuntimeException e) {

                            Tracer.error("Banner hiding error.", e);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Sets the flag without taking MONITOR. The loop's next pass, within about 2.5 seconds, picks
     * it up and forces a rebuild.
     */
    public void requestSetupBannerAndPositionAsync() {
        
        isRequestForce = true;
    }
    
    /**
     * Returns before the setup runs. setContentView and addContentView must run on the UI thread.
     */
    public void setupBannerAndPositionImmediatelly(final boolean isForce) {
        
        activity.runOnUiThread(new Runnable() {

            public void run() {

                setupBannerAndPosition(isForce);
            }
        });
    }
    
    private void setupBannerAndPosition(boolean isForce) {
        
        synchronized(MONITOR) {
            
            // Once the loop is stopped, passes that were already queued do nothing.
            if(threadLoop.isRequestStop()) {
                
                return;
            }

            try {
                
                AppView view = activity.getCurrentView();
                
                // Drops the pass if the view has not started drawing or a rotation is in progress,
                // and the loop tries again later. Views other than ViewG8 and ViewS7 never get a
                // banner.
                if(view.isViewDrawSureStarted && activity.isRotate() == false) {
                
                    if(isRequestForce == true) {
                        
                        isRequestForce = false;
                        
                        isForce = true;
                    }
                    
                    if(view instanceof ViewG8) {
                        
                        // The first pass for a new game view sets its isBanner flag and forces a
                        // rebuild, so a freshly created view gets the banner without an explicit
                        // request.
                        if(((ViewG8)view).isBanner == false) {
                        
                            ((ViewG8)view).isBanner = true;
                            
                            isForce = true;
                        }
                        
                        setupBannerAndPosition2(((ViewG8)view).isShowPayouts, isForce);
                        
                    } else if(view instanceof ViewS7) {

                        if(((ViewS7)view).isBanner == false) {
                        
                            ((ViewS7)view).isBanner = true;
                            
                            isForce = true;
                        }
                        
                        setupBannerAndPosition2(((ViewS7)view).isShowPayouts, isForce);
                    }
                }
                
            } catch(RuntimeException e) {
                
                Tracer.error("Banner error.", e);
            }
        }
    }
    
    /**
     * Runs on the UI thread while holding MONITOR. Without force it only redraws the view.
     */
    private void setupBannerAndPosition2(boolean showPayouts, boolean isForce) {
        
        try {

            AppView view = activity.getCurrentView();
            
            // On the very first call it enables the banner, forces a rebuild and resets the
            // CheckTime timers, so the size-change timer starts from this moment.
            if(isSetupBannerPositionCalled == false) {
            
                // first call of setupBannerAndPosition
            
                isSetupBannerPositionCalled = true;
                
                showGoogleBanner = true;
                
                isForce = true;
                
                resetCheckTime();
            }

            if(showGoogleBanner && isForce) {

                // May destroy and recreate both AdViews, see GoogleBanner.check. A false result
                // disables the banner for good.
                isGooglePlayAvailable = googleBanner.check(activity);

                if(isGooglePlayAvailable == false) {
                    
                    showGoogleBanner = false;
                    
                } else {

                    // Each time checkTime returns true for the size-change key with 45000 ms, the
                    // type flips. The first flip selects the large banner.
                    if(checkTime(ID_CHECK_TIME_GOOGLE_BANNER_SIZE_CHANGE, 45000)) {

                        // alternate between large banner and standard banner

                        if(isLastGoogleBannerIsLargeBanner == false) {

                            showGoogleBannerAsNotLarge = false;

                            isLastGoogleBannerIsLargeBanner = true;

                        } else {

                            showGoogleBannerAsNotLarge = true;

                            isLastGoogleBannerIsLargeBanner = false;
                        }
                    }
                    
                    // +1 avoids truncated pixel sizes after the (float) -> (int) cut-off

                    int valueX, valueY;

                    // These are the 320x50 and 320x100 dp sizes of AdSize.BANNER and LARGE_BANNER.
                    // At density 1.5 they give 481x76 and 481x151 px.
                    if(showGoogleBannerAsNotLarge) {
                        
                        valueX = (int)(320.0f*UtilView.density) + 1;
                        valueY = (int)(  50.0f*UtilView.density) + 1;
                        
                    } else {
                        
                        valueX = (int)(320.0f*UtilView.density) + 1;
                        valueY = (int)(100.0f*UtilView.density) + 1;
                    }
                
                    if(relativeLayout != null) {

                        relativeLayout.removeAllViews();
                    }

                    // setupBannerLayout always returns true here, so this branch always runs.
                    if(setupBannerLayout(showPayouts, valueX, valueY, false)) {
                     
                        isLayoutValid = true;
                        
                        // The ad view is added later through a main-looper post, after
                        // addContentView below has placed the layout.
                        GoogleBanner.setup(activity, relativeLayout);

                        // Setting the game view as content again drops the overlay added on the
                        // previous pass, so only one layout stays on top.
                        activity.setContentView(view);

                        activity.addContentView(relativeLayout, adParams);
                        
                        isGoogleBannerHidden = false;
                    }
                }
            }

            // The view is redrawn on every pass, even when nothing was rebuilt.
            view.getTimeline().redraw(view);
            
        } catch(RuntimeException e) {

            Tracer.error("Banner error.", e);
        }
    }
    
    /**
     * The layout params hold the ad's right and bottom edges, not its size. The padding then
     * shifts the ad to its top-left corner inside them. Callers here pass isGif false, so the
     * scale-down step never runs for them.
     */
    private boolean setupBannerLayout(boolean showPayouts, int valueX, int valueY, boolean isGif) {
    
        if(relativeLayout == null) {

            relativeLayout = new RelativeLayout(context);
        }
     
        // Case orientation == 0: the ad goes horizontally into the gap between the slot and info
        // panels and is centred vertically on the display.
        if(UtilView.orientation == 0) {

            int dx = 0;

            int x0 = 0, x1 = UtilView.displayX, y0 = 0, y1 = UtilView.displayY;

            // horizontal position is set between the panels, vertical position is centered.
            
            float left, right;
            int distance;
            
            // With payouts the gap runs from the slot panel's start to the info panel's start.
            // Without them it runs the other way round.
            if(showPayouts) {

                left     = UtilView.gcStartPosForSlotPanelX$;
                right    = UtilView.gcStartPosForInfoPanelX$;
                distance = (int)(right-left);

            } else {

                left     = UtilView.gcStartPosForInfoPanelX$;
                right    = UtilView.gcStartPosForSlotPanelX$;
                distance = (int)(right-left);
            }

            // Example: left 200, right 900, valueX 481 gives distance 700, dx = 219/2 + 200 = 309
            // with integer halving, and x1 = 790.
            if(distance > valueX) {
                    
                // size of ad view is smaller than space between panels: it can be set centered:
                    
                dx      = (int)((distance-valueX)/2+left);
                x0      = dx;
                x1      = valueX + x0;
                
            } else {
                
                // size of ad view is bigger than space between panels:
                // it ends where the right panel starts.
                //
                // - valueX: occupies the complete space from panel to panel
                // - valueY: is scaled down accordingly.

                if(isGif && distance > 0) {
                    
                    valueY = (int)((distance*1.0f/valueX)*valueY)+1;
                     
                    valueX = distance;
                }
                
                // Right-aligns the ad to the right panel. Example: left 200, right 600, valueX 481
                // gives x1 600 and dx 119. When right is less than valueX, dx turns negative.
                x1 = (int)right;
                dx = x1 - valueX;
                
                // NOTE:
                // if "(int)right-valueX" is less than 0, the left panel is overlapped too:
                // the total space is not enough, neither between panels nor the panels itself.
            }
            
            // vertical: centered on the display
            
            y0 = ((y1-y0)-valueY)/2;
            // With displayY 720 and valueY 151, the line above gives y0 284, so y1 is 435.
            y1 = y0 + valueY;
            
            // The width x1 and height y1 run from the layout's origin to the ad's far edges.
            adParams = new RelativeLayout.LayoutParams(x1, y1);

            relativeLayout.setPadding(dx, y0, 0, 0);

        } else {

            // horizontal: centered, vertical: centered within the top panel.

            int dx   = 0;
            int y0   = 0, dy;
         
            // The top area's height is taken from the Y start of the info or slot panel, depending
            // on showPayouts.
            if(showPayouts) {
             
                y0 = (int)UtilView.gcStartPosForInfoPanelY$;
            
            } else {
            
                y0 = (int)UtilView.gcStartPosForSlotPanelY$;
            }
            
            if(UtilView.displayX < valueX) {

                // Example: displayX 400, valueX 481, valueY 151 gives 151*400/481 = 125.5,
                // truncated to 125. valueX is capped only below.
                valueY = (int)(1.0f*valueY*UtilView.displayX/valueX);
            }
            
            // The top area is made at least as tall as the ad.
            y0 = Math.max(y0, valueY);
            
            dx = 0;
            
            if(UtilView.displayX > valueX) {
         
                // Example: displayX 1080, valueX 481 gives dx 299 and valueX 780, the ad's right
                // edge.
                dx = (UtilView.displayX - valueX)/2;
                valueX += dx;

            } else {

                valueX = UtilView.displayX;
            }
            
            // Centres the ad in the top area. Example: y0 300, valueY 151 gives dy 74, top padding
            // 74 and height 374.
            dy = (y0 - valueY)/2;
            valueY = y0 + dy;
            y0 = dy;
            
            adParams = new RelativeLayout.LayoutParams(valueX, valueY);

            relativeLayout.setPadding(dx, y0, 0, 0);
        }

        return true;
    }
}
