/*
 * Runs a five-card poker-style game screen: touches become game actions, and each frame is drawn
 * from the shared game state in DataS7 and the animation state held by the timeline. onTouchEvent
 * refreshes the button-phase flags through checkButtons, then hands the touch to userEvent.
 * userEvent acts only when a press and its release land on the same region, and it starts deals,
 * draws and doubles through doDealDraw and the timeline. onDraw1 first lets isDrawRotate rebuild
 * sizes and resources after a rotation or banner change, then paints background, panels, cards,
 * double choice, win label, popup and help boxes in that order. Bitmaps, rects and touch areas are
 * looked up by MapKey in the maps below.
 */
package com.zalnotec.android.game.s7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalnotec.android.frmwrk.AmountFormater;
import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.AppMapKey;
import com.zalnotec.android.frmwrk.AppView;
import com.zalnotec.android.frmwrk.AutorotateTest;
import com.zalnotec.android.frmwrk.BannerChangeTest;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.HelpDraw;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.menu.ViewMenu;
import com.zalnotec.java.game.s7.TypeGameStatus;
import com.zalnotec.java.game.s7.TypeWin;

import java.util.HashMap;
import java.util.Map;

public class ViewS7 extends AppView {

	/**
	 * Lookup keys shared by the bitmap, rect and touch maps; a key such as cards may be found in
	 * the single-value maps, the array maps, or both.
	 */
	public enum MapKey implements AppMapKey {
		bck,
		payouts,
		number,
		numbers, 
		numbers_src,
		number_point,
		bets, 
		bets_src,
		cards_anim, 
		cards_anim_src,
		card_back, 
		cards, 
		cards_bottom, 
		cards_bottom_src,
		cards_top_black, 
		cards_top_src, 
		cards_top,
		cards_top_red,
		buttons_dddc,
		buttons_dddc_src,
		popup_background,
		popup_buttons, 
		popup_buttons_src, 
		popup_button_double, 
		popup_button_collect, 
		quit,
		select_cards,
		seven, 
		status1,
		status1_src,
		status2,
		status2_src,
		thunder,
		exit,
		cards_change_help,
		cards_choose_help,
		banner
	};
	
	/**
	 * Keyed by the AppMapKey interface rather than MapKey, unlike the other maps; all draw methods
	 * read their images from here or from mapBitmaps.
	 */
	Map<AppMapKey,Bitmap> mapBitmap = new HashMap<AppMapKey, Bitmap>();
	Map<MapKey,Bitmap[]> mapBitmaps = new HashMap<MapKey, Bitmap[]>();
	
	/**
	 * Destination rectangles for drawing; the array map holds frame lists, for example source
	 * rects picked by index such as numbers_src by digit or seven by card position.
	 */
	Map<MapKey,Rect> mapRect = new HashMap<MapKey, Rect>();
	Map<MapKey,Rect[]> mapRects = new HashMap<MapKey, Rect[]>();
	
	/**
	 * Touch areas passed to UtilView.hit; mapTouchs holds one area per card position, indexed 0 to
	 * 4 in userEvent.
	 */
	Map<MapKey,int[]> mapTouch = new HashMap<MapKey, int[]>();
	Map<MapKey,int[][]> mapTouchs = new HashMap<MapKey, int[][]>();

	
	
	//graphic counters
	int[] gcJackpotPanelY = { 0, 130 };
	float gcJackpotPanelY$;
	float gcNumberPointDiffY$;
	
	int[] gcBalancePanelX = { 0, 475 };
	float gcBalancePanelX$;
	
	int[] gcBalancePanelY = { 0, 482 };
	float gcBalancePanelY$;
	
	int[] gcBetPanelX = { 0, 40 };
	
	int[] gcBetPanelY = { 0, 475 };
	int[] gcCardsSpaceX = { 0, 4 };
	float gcCardsSpaceX$;
	
	int[] gcCardsX = { 0, 55 };
	float gcCardsX$;
	
	int[] gcCardsY = { 0, 268 };
	float gcCardsY$;
	
	int[] gcDealDrawButtonX = { 0, 102 };
	float gcNumberWidth$;
	float gcNumberPointWidth$;
	float gcCardsWidth$;
	float gcCardsTopHeight$;
	
	int[] gcDealDrawButtonY = { 0, 566 };
	
	int[] gcExitAreaX1 = { 0, 12 };
	int[] gcExitAreaY1 = { 0, 565 };
	
	int[] gcExitAreaX2 = { 0, 78 };
	int[] gcExitAreaY2 = { 0, 627 };
	
	int[] gcTopLabelX = { 0, 220 };
	float gcTopLabelX$;
	int[] gcTopLabelY = { 0, 130 };
	float gcTopLabelY$;
	
	int[] gcTopLabelMoveRange = { 0, 5 };
	float gcTopLabelMoveRange$;
	
	int[] gcInfoIconCenterX = { 0, 269 };
	float gcInfoIconCenterX$;
	int[] gcInfoIconCenterY = { 0, 360 };
	float gcInfoIconCenterY$;
	
	int[] gcLabelDoubleX = { 0, 30 };
	
	int[] gcLabelDoubleY = { 0, 30 };
	
	int[] gcPopupBackgroundX = { 0, 246 };
	int[] gcPopupBackgroundY = { 0, 389 };
	
	int[] gcPopupDoubleX = { 0, 259 };
	int[] gcPopupDoubleY = { 0, 406 };
	
	int[] gcPopupCollectX = { 0, 259 };
	int[] gcPopupCollectY = { 0, 475 };

	int[] gcSevenX = { 0, 140 };
	int[] gcSevenY = { 0, 205 };
	int[] gcSevenSpaceX = { 0, 2 };
	
	
	private Context context;

	/**
	 * Phase flags that decide which regions userEvent answers; checkButtons sets them from the
	 * game status, and lockButtons clears them all.
	 */
	private boolean isBetPhaseForButtons;
	/**
	 * Set by doDealDraw when a double is attempted; while true, checkButtons keeps the buttons
	 * locked in the TRY_DOUBLE status.
	 */
	public boolean isTryDoubleCheck;
	public boolean isTryDoublePhaseForButtons;
	private boolean isChoosePhaseForButtons;

	public int dealdrawBet;
	/**
	 * Card position 1 to 4 picked for a double, or 0 when none is picked; drawDoubleChoice marks
	 * it with the seven image.
	 */
	public int doubleChoice;
	/**
	 * One entry per card position: 1 marks a card chosen for exchange and drawn face down, 0
	 * leaves it face up.
	 */
	public int[] refChoices;
	
	public boolean isLockButtons;

	public TimelineViewS7 timeline;
	
	public boolean isShowPayouts;
	public boolean isShowPopup;
	
	private AutorotateTest autorotateTest;
	private BannerChangeTest bannerChangeTest;
	public boolean isBanner;
	
	public Sounds sounds;
	
	/**
	 * Order matters: game data is loaded before resources and sounds, and the timeline is built
	 * and registered only after resources exist, since it is created with this view. Buttons start
	 * locked until checkButtons finds a finished card animation.
	 */
	public ViewS7(Context context) {
		super((BaseActivity)context);
		this.context=context;
		isLockButtons=true;
		loadInitialData();
		paint = new Paint();
		autorotateTest = new AutorotateTest(this);
		// A rotation that happened before this view existed triggers a recalculation of graphic
		// sizes before any resources are prepared.
		if (autorotateTest.isOritentationChange()) {
			UtilView.calcGraphicsSizes(context, -1, 1, ViewS7.class.getName()+"/constructor");
		}
		bannerChangeTest = new BannerChangeTest();
		ResourcesS7.prepareResources(this, true);
		sounds = new Sounds(context);
		sounds.prepareResources();
		timeline = new TimelineViewS7(this);
		super.setTimeline(timeline);
		doubleChoice=0;
		refChoices = new int[5];
		Data.isGamePlayed=false;
	}

	/**
	 * After loading, stage0 and stage1 refer to the same object and balance0 copies balance, so
	 * the first frame draws the saved hand with nothing to animate; the bet selector starts at the
	 * saved bet.
	 */
	private synchronized void loadInitialData() {
		DataS7.loadAllLastGameData();
		DataS7.stage0 = DataS7.stage1;
		DataS7.balance0 = DataS7.balance;
		
		dealdrawBet=DataS7.stage1.bet;
		
	}

	//tests if popup was active and removes it
	public boolean removePopup(boolean test) {
		if (isShowPopup) {
			if (!test){
				isShowPopup=false;
				timeline.animPopupButtons.reset();
			}
			return true;
		} else {
			return false;
		}
	}

	//finish intermezzo or payouts window 
	private boolean freeClick() {
		if (timeline.animIntermezzo.isActive) {
			timeline.animIntermezzo.resetNoGaming();
			getTimeline().redraw(this);
			return true;
		} else {
			timeline.animIntermezzo.resetNoGaming();
			if (isShowPayouts) {
				isShowPayouts=false;
				getTimeline().redraw(this);
				return true;
			} else {
				return false;
			}
		}
	}


	/**
	 * Name of the region under the last press; an action fires only on ACTION_UP when this name
	 * still matches, so a press that slides onto another region does nothing.
	 */
	private String lastTouchName;
	
	/**
	 * Regions are tested in priority order: exit works even while locked, then the lock stops
	 * everything else, then the deal button, popup buttons, bet selector, cards, popup dismissal
	 * and payouts. Each branch records its name on press and acts on the matching release.
	 */
	public synchronized boolean userEvent(int action, int[] pos) {
		
		if (UtilView.hit(pos, mapTouch.get(MapKey.exit))) {
			if (action==MotionEvent.ACTION_UP && "exit".equals(lastTouchName)) {
				lastTouchName = null;
				ViewMenu.setupMenu();
			} else {
				lastTouchName = "exit";
			}
		} else 
		//no touch
		if (isLockButtons) {
			lastTouchName = null;
		}	else
		//deal/draw/collect
		if (UtilView.hit(pos, mapTouch.get(MapKey.buttons_dddc))) {
			if (action==MotionEvent.ACTION_UP && "buttons_dddc".equals(lastTouchName)) {
				lastTouchName = null;
				// After a win the main button toggles the double/collect popup instead of dealing,
				// but only once the label animation has enabled the popup.
				if (DataS7.stage1.gameStatus== TypeGameStatus.ROUND_2_WIN || DataS7.stage1.gameStatus== TypeGameStatus.WIN_DOUBLE) {
					//label animation, try other double
					if (timeline.animLabel.isPopupEnabled) {
						if (!isShowPopup) {
							isShowPopup=true;
						} else {
							removePopup(false);
						}
					} 
				} else {
					isShowPopup=false;
					doDealDraw();
				}
			} else {
				lastTouchName = "buttons_dddc";
			}
		} else
		//double
		if (isShowPopup && UtilView.hit(pos, mapTouch.get(MapKey.popup_button_double))) {
			if (action==MotionEvent.ACTION_UP && "popup_button_double".equals(lastTouchName)) {
				lastTouchName = null;
				// The popup buttons only set flags on the popup animation and redraw; the timeline
				// carries out the double or collect.
				timeline.animPopupButtons.isTryDouble=true;
				getTimeline().redraw(this);
			} else {
				lastTouchName = "popup_button_double";
			}
		} else 
		//collect
		if (isShowPopup && UtilView.hit(pos, mapTouch.get(MapKey.popup_button_collect))) {
			if (action==MotionEvent.ACTION_UP && "popup_button_collect".equals(lastTouchName)) {
				lastTouchName = null;
				timeline.animPopupButtons.isCollect=true;
				getTimeline().redraw(this);
			} else {
				lastTouchName = "popup_button_collect";
			}
		} else 
		//bets
		if (isBetPhaseForButtons && UtilView.hit(pos, mapTouch.get(MapKey.bets))) {
			if (action==MotionEvent.ACTION_UP && "bets".equals(lastTouchName)) {
				lastTouchName = null;
				switchBetUp();
				getTimeline().redraw(this);
			} else {
				lastTouchName = "bets";
			}
		} else 
		{
			//cards
			if (isChoosePhaseForButtons) {
				for (int i=0;i<5;i++) {
					if (UtilView.hit(pos, mapTouchs.get(MapKey.cards)[i])) {
						if (action==MotionEvent.ACTION_UP && ("cards"+i).equals(lastTouchName)) {
							lastTouchName = null;
							// Toggles the exchange mark of a card; for example, tapping card 2
							// twice sets refChoices[2] to 1 and then back to 0.
							refChoices[i]=refChoices[i]==0?1:0;
							getTimeline().redraw(this);
						} else {
							lastTouchName = "cards"+i;
						}
						return true;
					}
				}
			}
			//double cards choice
			if (isTryDoublePhaseForButtons) {
				// Starts at 1 because the first card is the one kept in the double round and
				// cannot be picked.
				for (int i=1;i<5;i++) {
					if (UtilView.hit(pos, mapTouchs.get(MapKey.cards)[i])) {
						if (action==MotionEvent.ACTION_UP && ("cards"+i).equals(lastTouchName)) {
							lastTouchName = null;
							// Tapping the already picked card clears the pick: i becomes 0 and is
							// stored as doubleChoice, and the method returns before the loop can
							// use i again.
							if (doubleChoice==i) {
								i=0;
							}
							doubleChoice=i;
							getTimeline().redraw(this);
						} else {
							lastTouchName = "cards"+i;
						}
						return true;
					}
				}
			}
			
			//remove popup
			if (removePopup(true)) {
				if (action==MotionEvent.ACTION_UP && "removePopup".equals(lastTouchName)) {
					lastTouchName = null;
					removePopup(false);
					getTimeline().redraw(this);
				} else {
					lastTouchName = "removePopup";
				}
			} else 
			//payouts
			if (UtilView.hit(pos, mapTouch.get(MapKey.payouts))) {
				if (action==MotionEvent.ACTION_UP && "payouts".equals(lastTouchName)) {
					lastTouchName = null;
					isShowPayouts=true;
					getTimeline().redraw(this);
				} else {
					lastTouchName = "payouts";
				}
			}
		}
		
		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// ACTION_MOVE falls to default, so sliding never clears lastTouchName; only cancel or
		// outside does.
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			lastTouchName=null;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_DOWN:
			// Refreshes the phase flags on every press and release, since animations may have
			// finished since the last touch.
			checkButtons();
			//no game active -> return to game (click)
			if (event.getAction()==MotionEvent.ACTION_UP && lastTouchName==null) {
				// A release with no pending region is first offered to freeClick, so closing
				// payouts or ending an intermezzo does not also trigger a button.
				if (freeClick()) {
					return true;
				}
			}
			//intermezzo
			if (timeline.animIntermezzo.isActive) {
				return true;
			}
			
			//userEvent
			if (!userEvent(event.getAction(), new int[] {(int) event.getX(),(int) event.getY()})) {
				lastTouchName=null;
			}
			break;
		default:
			break;
		}
		return true;
	}

	//lock buttons
	private void lockButtons() {
		isLockButtons=true;
		isBetPhaseForButtons=false;
		isChoosePhaseForButtons=false;
		isTryDoublePhaseForButtons=false;
		
	}

	//buttons mask
	private void checkButtons() {
		if (timeline.animAddCards.isDone) {
			switch (DataS7.stage1.gameStatus) {
			case TypeGameStatus.TRY_DOUBLE:
				isTryDoublePhaseForButtons=true;
				if (!isTryDoubleCheck) {
					isLockButtons=false;
				}
				break;
			case TypeGameStatus.LOOSE:
			case TypeGameStatus.INITIAL:
			case TypeGameStatus.WIN_COLLECTED:
				isBetPhaseForButtons=true;
				isChoosePhaseForButtons=false;
				isTryDoublePhaseForButtons=false;
				isLockButtons=false;
				break;
			case TypeGameStatus.ROUND_1:
				isChoosePhaseForButtons=true;
				isLockButtons=false;
				break;
			case TypeGameStatus.WIN_DOUBLE:
				isTryDoublePhaseForButtons=false;
				break;
			default:
				break;
			}
		} else {
			isBetPhaseForButtons=false;
		}
	}

	@Override
	public boolean setup() {
		boolean ret = timeline.recalc();
		checkButtons();
		return ret;
	}

	/**
	 * Passes the timeline a 0/1 mask in the same form as refChoices plus the double pick. A double
	 * keeps the first card and exchanges the other four, round one exchanges the cards the player
	 * marked, and a new deal uses all five.
	 */
	private void doDealDraw() {
		if (DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE) {
			// Without a picked card, pressing the button in the double round does nothing.
			if (doubleChoice > 0) {
				lockButtons();
				isTryDoubleCheck=true;
				timeline.dealdraw(new int[] { 0, 1, 1, 1, 1 }, doubleChoice);
			}
		} else if (DataS7.stage1.gameStatus== TypeGameStatus.ROUND_1) {
			lockButtons();
			timeline.dealdraw(AndroidArray.copy(refChoices),0);
		} else if (DataS7.stage1.gameStatus== TypeGameStatus.INITIAL || DataS7.stage1.gameStatus== TypeGameStatus.WIN_COLLECTED || 
				   DataS7.stage1.gameStatus== TypeGameStatus.LOOSE) {
			// A new deal needs the balance to cover the selected bet; otherwise only a dialog is
			// shown and the buttons stay unlocked.
			if (DataS7.balance < dealdrawBet) {
				ZalnotecDialog
				.show(
						activity,
						"Insufficient balance!\nBuy more with a purchase or come back tomorrow to collect free credit.");
			} else {
				lockButtons();
				timeline.dealdraw(new int[] { 1, 1, 1, 1, 1 }, 0);
			}
		} else {		
			lockButtons();
			timeline.dealdraw(new int[] { 1, 1, 1, 1, 1 }, 0);
		}
	}

	//cycle to the next bet value
	private void switchBetUp() {
		switch (dealdrawBet) {
		case 50:
			dealdrawBet=100;
			break;
		case 100:
			dealdrawBet=300;
			break;
		case 300:
			dealdrawBet=500;
			break;
		case 500:
			dealdrawBet=1000;
			break;
		case 1000:
			dealdrawBet=50;
			break;
		default:
			break;
		}
	}

	//rotate support
	@Override
	public boolean isDrawRotate() {
		Tracer.verbose("View G8 - isRotate");
		if (ResourcesS7.isPrepared) {
			// Payouts are closed during the intermezzo before the change test, so the banner test
			// and the size calculation both see payouts as hidden.
			if (timeline.animIntermezzo.isActive) {
				isShowPayouts = false;
			}
	
			boolean isOri = autorotateTest.isOritentationChange();
			if (isOri || bannerChangeTest.isChange(isShowPayouts)) {
				UtilView.calcGraphicsSizes(context, AutorotateTest.testedOrientation, isShowPayouts?2:1,ViewS7.class.getName()+"/onDraw1/orientation change");
				ResourcesS7.prepareResourcesAsync(this, false);
				isRotate(true);
				
				((MainActivity)activity).banner.hideBanners();
				((MainActivity)activity).banner.requestSetupBannerAndPositionAsync();
				
				return true;
			} else {
				isRotate(false);
				return false;
			}
		} else {
			return true;
		}
	}
	
	//main
	@Override
	public void onDraw1(Canvas canvas) {
		Tracer.verbose("View S7 - onDraw1");
		if (isDrawRotate()) return;
		
		this.canvas=canvas;
		
		drawBackground();
		drawPayouts();
		drawBalance();
		drawJackpot();
		drawBet();
		
			
		// While cards are being exchanged, the old hand in stage0 is drawn for the waiting and
		// removal steps, and the new hand in stage1 for the adding step.
		if (!timeline.animAddCards.isDone && timeline.animAddCards.isActive) {
			if (timeline.animAddCards.isWait) {
				drawButtonDealDrawPressed();
				// The double round always shows the first card face up and the other four face
				// down, whatever refChoices holds.
				if (DataS7.stage0.gameStatus == TypeGameStatus.TRY_DOUBLE) {
					drawCards(DataS7.stage0.refGameState, -1, new int[] { 0, 1, 1, 1, 1 }, TypeCardDraw.CARDS_VISIBLE);
				} else {
					drawCards(DataS7.stage0.refGameState, -1, refChoices, TypeCardDraw.CARDS_VISIBLE);
				}
			}
			if (timeline.animAddCards.isRemoveCardsStart) {
				if (DataS7.stage0.gameStatus == TypeGameStatus.ROUND_1) {
					drawCards(DataS7.stage0.refGameState, -1, refChoices,
							TypeCardDraw.REMOVE_CARDS);
				} else  if (DataS7.stage0.gameStatus == TypeGameStatus.TRY_DOUBLE) {
					drawCards(DataS7.stage0.refGameState, -1, new int[] { 0, 1, 1, 1, 1 },
							TypeCardDraw.REMOVE_CARDS);
				} else {
					drawCards(DataS7.stage0.refGameState,
							timeline.animAddCards.cardIndex, new int[5],
							TypeCardDraw.REMOVE_CARDS);
				}
			}
			if (timeline.animAddCards.isAddCardsStart) {
				if (DataS7.stage0.gameStatus == TypeGameStatus.ROUND_1) {
					drawCards(DataS7.stage1.refGameState,
							timeline.animAddCards.cardIndex, refChoices,
							TypeCardDraw.ADD_CARDS);
				} else {
					drawCards(DataS7.stage1.refGameState,
							timeline.animAddCards.cardIndex, new int[] { 0, 1,
									1, 1, 1 }, TypeCardDraw.ADD_CARDS);
				}
			}
		} else {
			if (DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE) {
				drawCards(DataS7.stage1.refGameState, -1, new int[] { 0, 1, 1, 1, 1 }, TypeCardDraw.CARDS_VISIBLE);
			} else {
				drawCards(DataS7.stage1.refGameState, -1, refChoices, TypeCardDraw.CARDS_VISIBLE);
			}
		} 
		
		// The double marker is drawn in TRY_DOUBLE and WIN_DOUBLE, and in LOOSE only while
		// numberOfDoubles is not negative.
		if ((DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE 
		  || DataS7.stage1.gameStatus == TypeGameStatus.WIN_DOUBLE 
		  || DataS7.stage1.gameStatus == TypeGameStatus.LOOSE) 
		  && (DataS7.stage1.gameStatus != TypeGameStatus.LOOSE
			|| DataS7. stage1.numberOfDoubles >= 0)
		   ) {
			drawDoubleChoice(doubleChoice);
		}
		
		// Labels, popup and help boxes are hidden during the intermezzo.
		if (!timeline.animIntermezzo.isActive) {
			if ((DataS7.stage1.gameStatus == TypeGameStatus.ROUND_2_WIN ||
			  DataS7.stage1.gameStatus == TypeGameStatus.WIN_DOUBLE		  
			 || DataS7.stage1.gameStatus == TypeGameStatus.REQUEST_COLLECT	  
			 || DataS7.stage1.gameStatus == TypeGameStatus.REQUEST_DOUBLE     
			   ) &&	DataS7.stage1.winPoints > 0 && timeline.animAddCards.isDone) {
				drawLabel(timeline.animLabel.getPosition(), DataS7.winType,	DataS7.stage1.gameStatus == TypeGameStatus.WIN_DOUBLE);
				if (timeline.animLabel.isPopupEnabled) {
					drawDoubleCollect(timeline.animPopupButtons.isPressed,timeline.animPopupButtons.isLuminous,
							timeline.animPopupButtons.isTryDouble,timeline.animPopupButtons.isCollect);
					if (timeline.animLabel.isBlink && !timeline.animLabel.isDone) {
						drawLabelDouble();
					}
				} else if (timeline.animLabel.isActive) {
					timeline.animLabel.setSpeedAnimLabelFast();
					// winPoints is in hundredths and only the tenths digit is shown: 1250 gives wx
					// 5 and "WON: $12.5", while 1205 gives wx 0 and "WON: $12".
					int wx = DataS7.stage1.winPoints % 100 / 10;
					UtilView.drawInfoIcon(canvas, COLOR_INFO_YELLOW,"WON: $"+(DataS7.stage1.winPoints / 100)+(wx>0?"."+wx:"")
							, gcInfoIconCenterX$, gcInfoIconCenterY$);
				}
			}

			if (DataS7.stage1.gameStatus == TypeGameStatus.ROUND_1) {
				drawInlineHelpChangeCards();
			}
			if (DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE 
			  || DataS7.stage1.gameStatus == TypeGameStatus.WIN_DOUBLE 
			  || DataS7.stage1.gameStatus == TypeGameStatus.LOOSE) {
				if (DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE) {
					drawInlineHelpChooseCard();
				}
			}

			if (isBetPhaseForButtons) {
				drawInlineHelpBet();
			}
		}
	}

	public static final int COLOR_INFO_RED = Color.RED;



	public static final int COLOR_INFO_YELLOW = Color.YELLOW;




	@Override
	public boolean isCanBackView() {
		return false;
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_USER;
	}
	
	public RelativeLayout relativeLayout;
	

	
	@Override
	public void eventOnViewLoose() {
		sounds.stopTimeout();
		sounds.cleanResources();
		mapBitmap.clear();
		mapBitmaps.clear();
		mapRect.clear();
		mapRects.clear();
		mapTouch.clear();
	}

	@Override
	public void onApplicationStopOrPause() {
		// Stops pending sound timeouts and ends any intermezzo, so a resumed screen does not carry
		// on a running intermezzo.
		sounds.stopTimeout();
		timeline.animIntermezzo.resetNoGaming();
	}
	
	//////////////////
	// DRAW METHODS //
	//////////////////


	private void drawBackground() {
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(mapBitmap.get(MapKey.bck), null, mapRect.get(MapKey.bck), paint);
	}
	
	private void drawPayouts() {
		canvas.drawBitmap(mapBitmap.get(MapKey.payouts), null, mapRect.get(MapKey.payouts), paint);
	}

	/**
	 * Draws the formatted amount right to left: posX starts at the panel's right edge and moves
	 * left by one digit or point width before each glyph. For example, "12.5" is drawn as 5,
	 * point, 2, 1, so the last character ends at the panel edge. A negative balance draws nothing.
	 */
	private void drawBalance() {
		if (DataS7.balance>=0) {
			String val = AmountFormater.formatAmount(DataS7.balance,6,1,false,false);
			int posX = (int) gcBalancePanelX$;
			int posY = (int)gcBalancePanelY$;
			int x;
			for (int i=val.length()-1; i>=0; i--) {
				char ch=val.charAt(i);
				if (ch!='.') {
					// Turns a digit character into its index in numbers_src; for example, '7'
					// becomes 7.
					x=ch-'0';
					posX -= gcNumberWidth$;
					UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[x], mapRect.get(MapKey.number), posX, posY);
				} else {
					posX -= gcNumberPointWidth$;
					// The point image is shifted down by gcNumberPointDiffY$ to sit on the digits'
					// baseline.
					UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.number_point), null, mapRect.get(MapKey.number_point), posX, posY+gcNumberPointDiffY$);
				}
			}
		}
	}

	private void drawLabelDouble() {
		canvas.drawBitmap(mapBitmap.get(MapKey.thunder), null, mapRect.get(MapKey.thunder), paint);
	}

	/**
	 * The main button always shows frame 2 when pressed and frame 1 otherwise. With the popup
	 * open, collect shows frames 3 or 2, and double shows frames 1 or 0, depending on the pressed
	 * state.
	 */
	private void drawDoubleCollect(boolean isPressed, boolean isLuminous,	boolean isTryDouble, boolean isCollect) {
		if (isPressed) {
			canvas.drawBitmap(mapBitmap.get(MapKey.buttons_dddc), mapRects.get(MapKey.buttons_dddc_src)[2], mapRect.get(MapKey.buttons_dddc), paint);
		} else if (isLuminous) {
			canvas.drawBitmap(mapBitmap.get(MapKey.buttons_dddc), mapRects.get(MapKey.buttons_dddc_src)[1], mapRect.get(MapKey.buttons_dddc), paint);
		} else {
			canvas.drawBitmap(mapBitmap.get(MapKey.buttons_dddc), mapRects.get(MapKey.buttons_dddc_src)[1], mapRect.get(MapKey.buttons_dddc), paint);
		}
		if (isShowPopup) {
			canvas.drawBitmap(mapBitmap.get(MapKey.popup_background), null,	mapRect.get(MapKey.popup_background), paint);
			if (isCollect) {
				if (isPressed) {
					canvas.drawBitmap(mapBitmap.get(MapKey.popup_buttons), mapRects.get(MapKey.popup_buttons_src)[3], mapRect.get(MapKey.popup_button_collect), paint);
				} else {
					canvas.drawBitmap(mapBitmap.get(MapKey.popup_buttons), mapRects.get(MapKey.popup_buttons_src)[2],
							mapRect.get(MapKey.popup_button_collect), paint);
				}
			} else if (isTryDouble) {
				if (isPressed) {
					canvas.drawBitmap(mapBitmap.get(MapKey.popup_buttons), mapRects.get(MapKey.popup_buttons_src)[1], mapRect.get(MapKey.popup_button_double), paint);
				} else {
					canvas.drawBitmap(mapBitmap.get(MapKey.popup_buttons), mapRects.get(MapKey.popup_buttons_src)[0], mapRect.get(MapKey.popup_button_double), paint);
				}
			} else {
				canvas.drawBitmap(mapBitmap.get(MapKey.popup_buttons), mapRects.get(MapKey.popup_buttons_src)[0], mapRect.get(MapKey.popup_button_double), paint);
			}
		}
	}

	//win type label
	private void drawLabel(float[] relativePosition, TypeWin win, boolean isWinDouble) {
		// Nothing is drawn before a game has been played in this view, or when there is no win
		// type and this is not a double win; a double win always uses status2 frame 4.
		if (!Data.isGamePlayed || (!isWinDouble && (win == null || win == TypeWin.NOTHING))) {
			return;
		}
		Bitmap bitmap=null;
		Rect rect=null;
		if (isWinDouble) {
			bitmap = mapBitmap.get(MapKey.status2);
			rect = mapRects.get(MapKey.status2_src)[4];
		} else {
			switch (win) {
			case _3_OF_A_KIND:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[0];
				break;
			case STRAIGHT:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[1];
				break;
			case FLUSH:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[2];
				break;
			case _5_OF_A_KIND:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[3];
				break;
			case SEVENS_ROYAL_FLUSH:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[4];
				break;
			case _4_SEVENS:
				bitmap = mapBitmap.get(MapKey.status1);
				rect = mapRects.get(MapKey.status1_src)[5];
				break;
			case FULL_HOUSE:
				bitmap = mapBitmap.get(MapKey.status2);
				rect = mapRects.get(MapKey.status2_src)[0];
				break;
			case _4_OF_A_KIND:
				bitmap = mapBitmap.get(MapKey.status2);
				rect = mapRects.get(MapKey.status2_src)[1];
				break;
			case STRAIGHT_FLUSH:
				bitmap = mapBitmap.get(MapKey.status2);
				rect = mapRects.get(MapKey.status2_src)[2];
				break;
			case NATURAL_ROYAL_FLUSH:
				bitmap = mapBitmap.get(MapKey.status2);
				rect = mapRects.get(MapKey.status2_src)[3];
				break;
			default:
				break;
			}
		}
		// The label's fixed anchor is offset by the animation's relative position, which makes the
		// label move.
		UtilView.drawXImage(canvas, paint, bitmap, rect, mapRect.get(MapKey.select_cards), gcTopLabelX$+relativePosition[0], gcTopLabelY$+relativePosition[1]);
	}

	private void drawJackpot() {
		// Same right-to-left layout as drawBalance, sharing its X anchor but with its own Y and
		// different format options.
		if (DataS7.jackpot>=0) {
			String val = AmountFormater.formatAmount(DataS7.jackpot,6,0,false,true);
			int posX = (int) gcBalancePanelX$;
			int posY = (int)gcJackpotPanelY$;
			int x;
			for (int i=val.length()-1; i>=0; i--) {
				char ch=val.charAt(i);
				if (ch!='.') {
					x=ch-'0';
					posX -= gcNumberWidth$;
					UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[x], mapRect.get(MapKey.number), posX, posY);
				} else {
					posX -= gcNumberPointWidth$;
					UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.number_point), null, mapRect.get(MapKey.number_point), posX, posY+gcNumberPointDiffY$);
				}
			}
		}
	}

	//current bet
	private void drawBet() {
		// Maps each bet step to its frame 0 to 4 in bets_src; an unlisted positive bet falls back
		// to frame 0, and a bet of zero or less draws nothing.
		int x=0;
		if (dealdrawBet>0) {
			switch (dealdrawBet) {
			case 50:
				x=0;
				break;
			case 100:
				x=1;
				break;
			case 300:
				x=2;
				break;
			case 500:
				x=3;
				break;
			case 1000:
				x=4;
				break;
			default:
				break;
			}
			canvas.drawBitmap(mapBitmap.get(MapKey.bets), mapRects.get(MapKey.bets_src)[x], mapRect.get(MapKey.bets), paint);
		}
		
	}
	
	private enum TypeCardDraw {REMOVE_CARDS,ADD_CARDS,CARDS_VISIBLE};
	
	/**
	 * Lays out five cards from gameState left to right, each step adding card width plus spacing.
	 * Card code c gives value ((c-1)%13)+1, suit (c-1)/13 and colour suit/2; for example, code 27
	 * gives value 1 and suit 2, so colour 1 uses the black top.
	 */
	private void drawCards(int[] gameState, int cardIndex, int[] choices, TypeCardDraw typeCardDraw) {
		// During the intermezzo outside the double round, the face-down marks come from the
		// intermezzo's own card flags instead of the caller's choices.
		if (timeline.animIntermezzo.isActive && DataS7.stage1.gameStatus != TypeGameStatus.TRY_DOUBLE) {
			choices = new int[5];
			for (int i=0; i<5; i++) {
				choices[i] = timeline.animIntermezzo.cards[i]?1:0;	
			}
		}
		int posX = (int) gcCardsX$;
		int posY = (int) gcCardsY$;
		for (int i=0; i<5; i++) {
			int code = gameState[i];
			int cardSuit;
			int cardValue;
			int cardColor;
			Bitmap bmCardTop;
			
			// Once the card animation is done, a marked card shows its back whatever typeCardDraw
			// asks.
			if (choices[i] == 1 && timeline.animAddCards.isDone) {
				UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.card_back), null, mapRect.get(MapKey.card_back), posX, posY);
			} else {
				cardValue = ((code - 1) % 13) + 1;
				cardSuit = (code - 1) / 13;
				cardColor = cardSuit / 2;
				if (cardColor == 0) {
					bmCardTop = mapBitmap.get(MapKey.cards_top_red);
				} else {
					bmCardTop = mapBitmap.get(MapKey.cards_top_black);
				}
				if (typeCardDraw == TypeCardDraw.CARDS_VISIBLE) {
					if (choices[i] == 1) {
						UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.card_back), null, mapRect.get(MapKey.card_back), posX, posY);
					} else {
						drawCard(bmCardTop, cardValue, cardSuit, posX, posY);
					}
				} else if (typeCardDraw == TypeCardDraw.REMOVE_CARDS) {
					// Removal hides cards one by one: every position up to cardIndex shows its
					// back, so a cardIndex of -1 leaves all five face up.
					if (i <= cardIndex) {
						UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.card_back), null, mapRect.get(MapKey.card_back), posX, posY);
					} else {
						drawCard(bmCardTop, cardValue, cardSuit, posX, posY);
					}
				} else if (typeCardDraw == TypeCardDraw.ADD_CARDS) {
					if (cardIndex>-1) {
						// cardIndex covers two steps per card: c1 is the position being turned and
						// c2 its frame. Odd steps use frame 2 for colour 0 and frame 1 otherwise.
						// For example, cardIndex 5 turns card 2 with frame 2 if it is red, shows
						// cards 0 and 1 face up, and leaves marked cards 3 and 4 face down.
						int c1=cardIndex / 2;
						int c2=cardIndex % 2;
						if (c2==1) {
							if (cardColor==0) {
								c2=2;
							} else {
								c2=1;
							}
						}
						if (i < c1) {
							drawCard(bmCardTop, cardValue, cardSuit, posX, posY);
						} else if (i > c1) {
							if (choices[i] == 1) {
								UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.card_back), null, mapRect.get(MapKey.card_back), posX, posY);
							} else {
								drawCard(bmCardTop, cardValue, cardSuit, posX, posY);
							}
						} else {
							if (choices[i] == 1) {
								UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.cards_anim),mapRects.get(MapKey.cards_anim_src)[c2], mapRect.get(MapKey.cards_anim), posX, posY);
							} else {
								drawCard(bmCardTop, cardValue, cardSuit, posX, posY);
							}
						}
					}
				}
			}
			posX = (int) (posX + gcCardsWidth$);
			posX = (int) (posX + gcCardsSpaceX$);
		}		
	}

	/**
	 * Remaps the suit to the order used by the cards_bottom_src frames (0 to 2, 1 to 3, 2 to 0, 3
	 * to 1), then draws the value on the top part and the suit on the bottom part, placed
	 * gcCardsTopHeight$ lower.
	 */
	private void drawCard(Bitmap bmCardTop, int cardValue, int cardSuit, int posX, int posY) {
		switch (cardSuit) {
		case 0: cardSuit=2; break;
		case 1: cardSuit=3; break;
		case 2: cardSuit=0; break;
		case 3: cardSuit=1; break;
		}
		UtilView.drawXImage(canvas, paint, bmCardTop, mapRects.get(MapKey.cards_top_src)[cardValue], mapRect.get(MapKey.cards_top), posX, posY);
		UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.cards_bottom), mapRects.get(MapKey.cards_bottom_src)[cardSuit], mapRect.get(MapKey.cards_bottom), posX, posY+gcCardsTopHeight$);
	}

	
	/**
	 * The help boxes blink with their animations' isBlink flags; the card help boxes follow the
	 * label animation.
	 */
	private void drawInlineHelpBet() {
		if (timeline.animBetHelpBlink.isBlink) {
			HelpDraw.drawBox(canvas, mapRect.get(MapKey.bets), Color.GREEN);
		}
	}

	private void drawInlineHelpChangeCards() {
		if (timeline.animLabel.isBlink) {
			HelpDraw.drawBox(canvas, mapRect.get(MapKey.cards_change_help), Color.GREEN);
		}
	}
	
	private void drawInlineHelpChooseCard() {
		if (timeline.animLabel.isBlink) {
			HelpDraw.drawBox(canvas, mapRect.get(MapKey.cards_choose_help), Color.GREEN);
		}
	}



	private void drawButtonDealDrawPressed() {
		canvas.drawBitmap(mapBitmap.get(MapKey.buttons_dddc), mapRects.get(MapKey.buttons_dddc_src)[0], mapRect.get(MapKey.buttons_dddc), paint);
	}
	
	/**
	 * During the intermezzo the seven follows the intermezzo position, shown only in the double
	 * round and only when the position is above 0; otherwise it marks the player's pick, and 0
	 * draws nothing.
	 */
	private void drawDoubleChoice(int doubleChoice) {
		if (timeline.animIntermezzo.isActive) {
			if (DataS7.stage1.gameStatus == TypeGameStatus.TRY_DOUBLE && timeline.animIntermezzo.pos>0) {
				canvas.drawBitmap(mapBitmap.get(MapKey.seven), null, mapRects.get(MapKey.seven)[timeline.animIntermezzo.pos], paint);
			}
		} else if (doubleChoice>0) {
			canvas.drawBitmap(mapBitmap.get(MapKey.seven), null, mapRects.get(MapKey.seven)[doubleChoice], paint);
		}
	}

}
