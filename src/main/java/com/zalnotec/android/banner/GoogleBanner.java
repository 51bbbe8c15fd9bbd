/*
 * Creates and loads two AdViews, standard and large banner, in static fields shared with Banner.
 * It then attaches the chosen one to Banner's overlay layout. check() runs on forced Banner
 * passes. While Google Play services are available, it keeps the existing views unless none have
 * loaded yet or checkTime with the reload key and one hour returns true. In that case it destroys
 * and recreates both views and starts a new request for each. setup() posts a task to the main
 * looper that detaches both views and adds the one named by
 * Banner.instance.showGoogleBannerAsNotLarge to the given layout, so check() must have created the
 * views first.
 */
package com.zalnotec.android.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalnotec.android.frmwrk.CheckTime;
import com.zalnotec.android.frmwrk.Tracer;

public class GoogleBanner extends CheckTime {
    
    /**
     * Timer key passed to CheckTime.checkTime, together with one hour, to decide when both ads are
     * reloaded.
     */
    private static final int ID_CHECK_TIME_GOOGLE_BANNER_RELOAD = 100;
    
    public static AdView adViewWithBanner, adViewWithLargeBanner;

    /**
     * True after a successful load. It is cleared when services are unavailable or view creation
     * throws, so the next check() loads again.
     */
    private static boolean isStatus;
    
    /**
     * Returns true when services are available and the ad views were kept or newly created. It
     * returns false when services are unavailable or creation threw.
     */
    public synchronized boolean check(Activity activity) {
        
        boolean b = false;

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        // For any other status the existing views are left alone, but isStatus is cleared, so the
        // next successful check recreates them.
        if(status == ConnectionResult.SUCCESS) {
            
            boolean reload = checkTime(ID_CHECK_TIME_GOOGLE_BANNER_RELOAD, 1*60*60*1000);
            
            if(isStatus == true && reload == false) {
                
                Tracer.debug("GoogleBanner - isGooglePlayServicesAvailable: SUCCESS (not load Ad again)");
                
                b = true;
                
            } else {
                
                if(reload) {

                    Tracer.debug("GoogleBanner - isGooglePlayServicesAvailable: SUCCESS (reload Ad - timeout)");
                    
                } else {
                
                    Tracer.debug("GoogleBanner - isGooglePlayServicesAvailable: SUCCESS (load Ad)");
                }
                
                isStatus = true;

                try {

                    // The views that these replace are destroyed, so their loading stops.
                    if(adViewWithLargeBanner != null) {
                        // The old views are destroyed before the fields are replaced, so their
                        // loading stops and they are not left behind.
                        adViewWithLargeBanner.destroy();
                    }
                    if(adViewWithBanner != null) {
                        adViewWithBanner.destroy();
                    }

                    // Both sizes are loaded together, so Banner's alternation only switches which
                    // view is attached and does not wait for a new load.
                    adViewWithLargeBanner = new AdView(activity);
                    adViewWithLargeBanner.setAdSize(AdSize.LARGE_BANNER);
                    adViewWithLargeBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    // A transparent background lets the game show through wherever the ad leaves
                    // space inside its bounds.
                    adViewWithLargeBanner.setBackgroundColor(Color.TRANSPARENT);
           
                    AdRequest adRequest = new AdRequest.Builder().build();
                    
                    adViewWithLargeBanner.loadAd(adRequest);

                    adViewWithBanner = new AdView(activity);
                    adViewWithBanner.setAdSize(AdSize.BANNER);
                    adViewWithBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    adViewWithBanner.setBackgroundColor(Color.TRANSPARENT);
                    
                     adRequest = new AdRequest.Builder().build();
                    
                    adViewWithBanner.loadAd(adRequest);
                    
                    b = true;
                    
                } catch(RuntimeException e) {
                    
                    isStatus = false;
                    
                    Tracer.error("GoogleBanner", e);
                }
            }
            
        } else {
            
            isStatus = false;
            
            Tracer.debug("GoogleBanner - isGooglePlayServicesAvailable: NOT SUCCESS");
        }
        
        return b;
    }
    
    /**
     * Locks GoogleBanner.class, not the instance lock used by check(). The work is posted to the
     * main looper, so it runs after the caller returns.
     */
    public synchronized static void setup(final Activity activity, final RelativeLayout relativeLayout) {
        
        Runnable runnable = new Runnable() {
            
            public void run () {
              
                try {

                    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

                    if(status == ConnectionResult.SUCCESS) {

                        AdView adView;
                        
                        // A view may have only one parent, so both views are detached first;
                        // addView would throw otherwise. If check() never created them, the
                        // dereference throws and is logged, and the layout stays empty.
                        if(GoogleBanner.adViewWithLargeBanner.getParent() != null) {
                         
                            ((ViewGroup)GoogleBanner.adViewWithLargeBanner.getParent()).removeView(GoogleBanner.adViewWithLargeBanner);
                        }

                        if(GoogleBanner.adViewWithBanner.getParent() != null) {

                            ((ViewGroup)GoogleBanner.adViewWithBanner.getParent()).removeView(GoogleBanner.adViewWithBanner);
                        }

                        // Needs Banner.instance to be set, which the Banner constructor does.
                        if(Banner.instance.showGoogleBannerAsNotLarge) {

                            adView = GoogleBanner.adViewWithBanner;

                        } else {

                            adView = GoogleBanner.adViewWithLargeBanner;
                        }
                        
                        relativeLayout.addView(adView);

                        adView.setVisibility(View.VISIBLE);
                        
                        adView.refreshDrawableState();
                        // Brings the ad to the top of the layout's drawing order.
                        adView.bringToFront();
                    }

                } catch(RuntimeException e) {

                    Tracer.error("GoogleBanner", e);
                }
            }
        };
        
        Handler mainHandler = new Handler(activity.getMainLooper());
        
        mainHandler.post(runnable);
    }
}
