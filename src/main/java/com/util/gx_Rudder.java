/*
 * Turns touches, and tilt values passed in from outside, into four flight channels (lift, yaw,
 * pitch and roll) held in public int fields, with 128 as the centre value, plus trim offsets that
 * can be saved. The constructor loads the saved trims and the hand mode. setTopOffset then sizes
 * the view and loads bitmaps, and updateLayout reads the stick centres and button rectangles from
 * the activity. After that, onTouchEvent assigns each pointer to the left stick, the right stick
 * or a trim button, and moveLeftStick and moveRightStick rewrite the channel fields. Handmode
 * swaps which stick drives yaw and which drives roll, and an odd flipflag changes how the right
 * stick returns to centre. Touch handling locks on the activity's Screen object, which other code
 * shares.
 */
package com.util;

import static com.configure.ModelConfig.modelName;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.milerix.MySharedPreferences;
import com.milerix.gxSelectUFOActivity;
import com.gx_jetjat_ul.R;
import com.telrero.media.Media;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class gx_Rudder extends GLSurfaceView implements Drawable.Callback {
	static int lastTouchX = 0;//保存上次触屏X坐标
	static int lastTouchY = 0;//保存上次触屏Y坐标
	static Point touchPoint = new Point();//保存图画触点的位置对象
	private Bitmap scratchBitmap;
	private boolean gravitySensorMode;
	/**
	 * Set when a touch lands in the shutter rectangle. Cleared only by releaseHeld, which also
	 * releases the shutter through the activity.
	 */
	private boolean buttonHeld;
	/**
	 * Signed pitch trim, derived from iPitchTrimOffset and added to 128 whenever pitchChannel is
	 * rebuilt.
	 */
	public int iPitchOffset;
	private Thread drawThread = null;
	private Runnable yawRollRunnable = null;
	private Runnable pitchRunnable = null;
	private Handler handler = new Handler();
	Bitmap buttonBitmap = null;
	Bitmap buttonBitmapScaled = null;
	Bitmap trimBitmap = null;
	Bitmap trimMdBitmap = null;
	Bitmap trimBitmapSmall = null;
	int[] iBitmapW = new int[10];//存储图片宽度数组
	int[] iBitmapH = new int[10];//存储图片高度数组
	SurfaceHolder holder = null;
	private int iWidth = 0;
	private int iHeight = 0;
	Paint mPaint = null;

	private DisplayMetrics metrics = null;
	private RudderRenderer mRenderer = null;
	/**
	 * Current drawn stick positions in view pixels: index 0 is the left stick and index 1 is the
	 * right stick. loadBitmaps briefly overwrites index 0 with a bitmap size until updateLayout
	 * sets the real positions.
	 */
	int[] iX = new int[10];
	int[] iY = new int[10];
	private int iBitmapIndex = 0;
	/**
	 * True between surfaceDestroyed and the next surfaceCreated.
	 */
	boolean surfaceGone = false;
	private int iViewControlMode = 0;// View Stick control mode 0=touch mode

	/**
	 * Trim positions on a 0..iMaxTrimOffset step scale whose centre is iZeroPoint. Both become 96
	 * and 48 in updateLayout, so 48 means no trim.
	 */
	private int iRollTrimOffset = 48;
	private int iYawTrimOffset = 48;
	private int iPitchTrimOffset = 48;
	private int iMaxTrimOffset = 0;
	private int iZeroPoint = 16;
	public boolean boMoveLeft = false;//左翻滚标志
	public boolean boMoveRight = false;//右翻滚标志
	public boolean boMoveForward = false;//前翻滚标志
	public boolean boMoveBack = false;//后翻滚标志
	int[] iScreenZeroPointX = new int[10];//center pointX
	int[] iScreenZeroPointY = new int[10];//center pointY

	/**
	 * Index of the pointer that currently drives each stick, or -1 when no finger owns it.
	 */
	private int mLeftId = -1;
	private int mRightId = -1;
	/**
	 * Stick hit boxes in view pixels. Index 0 is the left stick, 1 the right stick, 2 the roll
	 * trim bar, 3 the pitch trim bar and 4 the yaw trim bar.
	 */
	int[] maxX = new int[10];
	int[] minX = new int[10];
	int[] minY = new int[10];
	int[] maxY = new int[10];
	public int iTrimRollFlag = 1;
	public int iTrimPitchFlag = 1;
	/**
	 * Dead zone in pixels around a stick centre. updateLayout replaces it with one eighth of the
	 * vertical gap between the two stick centres.
	 */
	private int mMax = 30;
	public int iRollOffset = 0;
	public int iYawOffset = 0;
	public int leftStickState = 0;
	private StickClamper mClamper = null;
	/**
	 * Reset to this value when the primary pointer that owned the left stick lifts.
	 */
	public byte byLift = (byte) 0x88;
	RelativeLayout rLayout = null;

	private float widthScale = 0;
	private float heightScale = 0;
	/**
	 * Stick travel ranges in pixels, all derived in updateLayout from the vertical gap between the
	 * two stick centres.
	 */
	private int rightStickRange = 0;
	private int pinch = 0;
	private int leftStickRange = 0;
	private int liftRange = 0;
	private int yawRange = 0;
	/**
	 * Channel outputs read by other code. Lift runs from 0 upward with 128 as the stick centre,
	 * and the other three are centred on 128 with their trim added.
	 */
	public int liftChannel = 0;
	public int yawChannel = 128;
	public int pitchChannel = 128;
	public int rollChannel = 128;
	/**
	 * Tilt targets for the alternate hand mode. They are computed in onGravityChanged but do not
	 * move the drawn stick.
	 */
	public int targetX = 0;
	public int targetY = 0;
	/**
	 * Parity switch: while odd, the right stick snaps back to centre on release, and in the
	 * alternate hand mode one stick axis is pinned.
	 */
	public int flipflag = 0;
	private int gravitymode = 0;//默认为触摸屏控制方式
	public int vh = 0;
	/**
	 * Trim button boxes: 0 roll minus, 1 roll plus, 2 pitch up, 3 pitch down, 4 yaw minus and 5
	 * yaw plus. Tests against them use strict inequalities.
	 */
	private int[] tmaxX = new int[10];
	private int[] tminX = new int[10];
	private int[] tmaxY = new int[10];
	private int[] tminY = new int[10];
	/**
	 * When true, the right stick returns to centre on release. setGravityMode(2) clears it so that
	 * tilt keeps control of the stick.
	 */
	private boolean withhold = true;
	/**
	 * Pixel shifts of the trim markers, derived in the trim offset methods from the trim step and
	 * the background bitmap size.
	 */
	int rollTrimValue = 0;
	int yawTrimValue = 0;
	int pitchTrimValue = 0;
	/**
	 * Saved trim record: 0 is the save toggle (increaseFlag), 1 the bitmap index, 2 pitch, 3 roll
	 * and 4 yaw. Trims are written back only while element 0 is odd.
	 */
	private int[] mTrims = new int[6];
	public byte byTrims = (byte) 0x00;
	private int photoMode = 0;
	private int increaseFlag = 0;
	/**
	 * Stick and trim hits are processed only while this is 1.
	 */
	int touchstaus = 1;
	/**
	 * Multiplier applied to roll and pitch deflection before the 128 centre is added, and to yaw
	 * as well for two models.
	 */
	private float sensitivity = 0.5f;
	Media trimSound = null;
	Media centerSound = null;
	int Handmode = 0;
	private int mArcHei = 0;
	private int rolltrimBgWidth = 0;
	private int rolltrimBgHeight = 0;
	private gxSelectUFOActivity activity = null;
	/**
	 * Height of the bar above this view. updateLayout subtracts it from the activity's screen Y
	 * values to get view coordinates.
	 */
	private int topBarh = 163;
	private final int barmax = 255;
	private final int defaultRange = 160;
	/**
	 * Full channel swing for a stick. Half of it (80 by default, 127 in gravity mode) is the
	 * largest roll or pitch deflection before sensitivity scales it.
	 */
	private int controlRange = defaultRange;
	private int halfControlRange = controlRange / 2;
	private int edgeMargin = 15;
	private int edgeMarginSmall = 7;
	private int maxOffset = gxSelectUFOActivity.lw_ufo_right_offset_x;
	private boolean touch = false;
	public final int centerValue = 128;
	private final float scaleFull = 1.0f;
	private final float scaleMedium = 0.75f;
	private final float scaleLow = 0.5f;
	private MySharedPreferences trims;

	/**
	 * Minimal constructor: it only links the activity and its touch rectangles, and registers no
	 * holder callback, renderer or trim store. The context must be a gxSelectUFOActivity.
	 */
	public gx_Rudder(Context context) {
		super(context);
		activity = (gxSelectUFOActivity) context;
		activity.initTouchRects();
	}

	/**
	 * Layout constructor. It casts the context to gxSelectUFOActivity, loads saved trims and the
	 * hand mode, reads the control mode attribute, and installs an empty renderer on a transparent
	 * surface drawn above other views.
	 */
	public gx_Rudder(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (gxSelectUFOActivity) context;
		activity.initTouchRects();
		surfaceGone = false;
		this.setKeepScreenOn(true);

		// Sound loading is posted one second later through the activity's handler; the trim
		// handlers create any sound still missing when first needed.
		activity.handler.postDelayed(new MediaLoadTask(this, context), 1000);
		trims = new MySharedPreferences(context);
		mTrims = trims.loadTrims();
		Handmode = trims.getHandMode();
		metrics = context.getApplicationContext().getResources().getDisplayMetrics();

		// Registers this view for the surfaceCreated, surfaceChanged and surfaceDestroyed
		// callbacks that start the draw thread and post the redraw tasks.
		holder = getHolder();
		holder.addCallback(this);
		mClamper = new StickClamper();
		// Control mode comes from the view's custom attribute, default 0 (touch).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gx_Rudder);//获得自定义属性
		iViewControlMode = a.getInteger(R.styleable.gx_Rudder_controlMode, 0);//获得自定义属性的值
		a.recycle();
		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setAntiAlias(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Together with the transparent pixel format, this lets the stick overlay show over the
		// views beneath it.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);

		mRenderer = new RudderRenderer();
		setRenderer(mRenderer);
	}

	/**
	 * Must run before updateLayout. It sets iWidth and iHeight, which the range formulas there
	 * divide by, and it loads the bitmaps whose sizes the trim values use. It also pushes this
	 * view down by offset through its top margin, so its LayoutParams must be RelativeLayout
	 * params.
	 */
	public void setTopOffset(int offset)//设置屏幕距离顶部的高度
	{
		topBarh = offset;
		iWidth = metrics.widthPixels;
		iHeight = metrics.heightPixels - offset;
		widthScale = (float) iWidth / iWidth;
		heightScale = (float) iHeight / iHeight;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.setMargins(0, offset, 0, 0);
		loadBitmaps();
	}

	/**
	 * Sets whether stick and trim touches count (1 enables them) and reposts whichever redraw
	 * tasks exist.
	 */
	public void setTouchEnabled(int flag)
	{
		touchstaus = flag;
		Log.e("BRight", "---Set_Flag---");
		if (pitchRunnable != null) {
			Log.e("BRight", "---PitchDrawHandler---");
			handler.post(pitchRunnable);
		} else Log.e("BRight", "---NULL---");
		Log.e("BRight", "---Yaw Roll---");
		if (yawRollRunnable != null) {
			Log.e("BRight", "---Yaw Roll DrawHandler---");
			handler.post(yawRollRunnable);
		} else Log.e("BRight", "---NULL---");
	}

	public void setSensitivity(float sensitivity)//设置灵敏度
	{
		this.sensitivity = sensitivity;
	}

	/**
	 * Lays out controls from two stick centres given in screen coordinates, plus the button
	 * geometry the activity holds. It fills the centres, the stick and trim hit boxes, the travel
	 * ranges and the dead zone, then restores the saved trims into the channels.
	 */
	public void updateLayout(int tlx, int tly, int trx, int trey) {
		// The incoming Y values are screen coordinates, so the top bar height is removed to match
		// this view's touch coordinates.
		tly -= topBarh;
		trey -= topBarh;
		int rollMinusX = activity.rollMinusX;
		int rollLeft = activity.rollLeft;
		int rollRight = activity.rollRight;
		int rollPlusX = activity.rollPlusX;
		int rollTop = activity.rollTop - topBarh;
		int rollBottom = activity.rollBottom - topBarh;
		int rollHeight = activity.rollHeight;
		int rollWidth = activity.rollWidth;
		int rollButtonSize = activity.rollButtonSize;
		int yawMinusX = activity.yawMinusX;
		int yawLeft = activity.yawLeft;
		int yawRight = activity.yawRight;
		int yawPlusX = activity.yawPlusX;
		int yawTop = activity.yawTop - topBarh;
		int yawBottom = activity.yawBottom - topBarh;
		int yawHeight = activity.yawHeight;
		int yawWidth = activity.yawWidth;
		int yawButtonSize = activity.yawButtonSize;
		int pitchLeftAlt = activity.pitchLeftAlt;
		int pitchRightAlt = activity.pitchRightAlt;
		int pitchLeft = activity.pitchLeft;
		int pitchRight = activity.pitchRight;
		int pitchUpY = activity.pitchUpY - topBarh;
		int pitchTop = activity.pitchTop - topBarh;
		int pitchBottom = activity.pitchBottom - topBarh;
		int pitchDownY = activity.pitchDownY - topBarh;
		int pitchWidth = activity.pitchWidth;
		int pitchHeight = activity.pitchHeight;
		int pitchButtonSize = activity.pitchButtonSize;
		int stickSize = activity.stickSize;
		// In hand mode 0 the first point becomes the left stick; in any other mode the two points
		// are swapped.
		if (Handmode == 0) {
			iX[0] = tlx;//左摇杆X
			iScreenZeroPointX[0] = tlx;//左摇杆圆心X
			iY[0] = tly;//左摇杆Y
			iScreenZeroPointY[0] = tly;//左摇杆圆心Y
			iX[1] = trx;//右摇杆X
			iScreenZeroPointX[1] = trx;//右摇杆圆心X
			iY[1] = trey;//右摇杆Y
			iScreenZeroPointY[1] = trey;//右摇杆圆心Y
		} else {
			iX[0] = trx;//左摇杆X
			iScreenZeroPointX[0] = trx;//左摇杆圆心X
			iY[0] = trey;//左摇杆Y
			iScreenZeroPointY[0] = trey;//左摇杆圆心Y
			iX[1] = tlx;//右摇杆X
			iScreenZeroPointX[1] = tlx;//右摇杆圆心X
			iY[1] = tly;//右摇杆Y
			iScreenZeroPointY[1] = tly;//右摇杆圆心Y
		}

		// Centres of the roll (2), pitch (3) and yaw (4) trim bars. The pitch bar uses the
		// alternate X bounds when the hand mode is not 0.
		iScreenZeroPointX[2] = rollWidth / 2 + rollLeft;
		iScreenZeroPointY[2] = rollHeight / 2 + rollTop;
		if (Handmode == 0) {
			iScreenZeroPointX[3] = pitchWidth / 2 + pitchLeft;
		} else {
			iScreenZeroPointX[3] = pitchWidth / 2 + pitchLeftAlt;
		}
		iScreenZeroPointY[3] = pitchHeight / 2 + pitchTop;
		iScreenZeroPointX[4] = yawWidth / 2 + yawLeft;
		iScreenZeroPointY[4] = yawHeight / 2 + yawTop;
		// The left stick box spans stickSize horizontally but extends only from stickSize above
		// the centre down to the centre row.
		minX[0] = iScreenZeroPointX[0] - stickSize / 2;
		maxX[0] = iScreenZeroPointX[0] + stickSize / 2;
		minY[0] = iScreenZeroPointY[0] - stickSize;
		maxY[0] = iScreenZeroPointY[0];
		// The right stick box is a square of side stickSize centred on its stick.
		minX[1] = iScreenZeroPointX[1] - stickSize / 2;
		maxX[1] = iScreenZeroPointX[1] + stickSize / 2;
		minY[1] = iScreenZeroPointY[1] - stickSize / 2;
		maxY[1] = iScreenZeroPointY[1] + stickSize / 2;
		minX[2] = rollLeft;
		maxX[2] = rollRight;
		minY[2] = rollTop;
		maxY[2] = rollBottom;
		if (Handmode == 0) {
			minX[3] = pitchLeft;
			maxX[3] = pitchRight;
		} else {
			minX[3] = pitchLeftAlt;
			maxX[3] = pitchRightAlt;
		}
		minY[3] = pitchTop;
		maxY[3] = pitchBottom;
		minX[4] = yawLeft;
		maxX[4] = yawRight;
		minY[4] = yawTop;
		maxY[4] = yawBottom;
		// Each trim button box runs from half a button beyond the button's centre to the near edge
		// of its bar, so a tap on the bar itself is not a trim tap.
		tminX[0] = rollMinusX - rollButtonSize / 2;
		tmaxX[0] = rollLeft;
		tminY[0] = rollTop - rollHeight / 2;
		tmaxY[0] = rollBottom;
		tminX[1] = rollRight;
		tmaxX[1] = rollButtonSize / 2 + rollPlusX;
		tminY[1] = rollTop - rollHeight / 2;
		tmaxY[1] = rollBottom;
		if (Handmode == 0) {
			tminX[2] = pitchLeft - pitchWidth / 2;
			tmaxX[2] = pitchRight;
		} else {
			tminX[2] = pitchLeftAlt;
			tmaxX[2] = pitchWidth / 2 + pitchRightAlt;
		}
		tminY[2] = pitchUpY - pitchButtonSize / 2;
		tmaxY[2] = pitchTop;
		if (Handmode == 0) {
			tminX[3] = pitchLeft - pitchWidth / 2;
			tmaxX[3] = pitchRight;
		} else {
			tminX[3] = pitchLeftAlt;
			tmaxX[3] = pitchWidth / 2 + pitchRightAlt;
		}
		tminY[3] = pitchBottom;
		tmaxY[3] = pitchButtonSize / 2 + pitchDownY;
		tminX[4] = yawMinusX - yawButtonSize / 2;
		tmaxX[4] = yawLeft;
		tminY[4] = yawTop - yawHeight / 2;
		tmaxY[4] = yawBottom;
		tminX[5] = yawRight;
		tmaxX[5] = yawButtonSize / 2 + yawPlusX;
		tminY[5] = yawTop - yawHeight / 2;
		tmaxY[5] = yawBottom;
		// Example with a 160 px vertical gap: mMax 20, leftStickRange 160, liftRange 150, yawRange
		// and pinch 140, rightStickRange 160. The factors iHeight/iHeight and iWidth/iWidth cancel
		// but need setTopOffset to have run first.
		mMax = (Math.abs(tly - trey) / 8);//摇杆中心的死区
		leftStickRange = Math.abs(tly - trey) * iHeight / iHeight;
		liftRange = (Math.abs(tly - trey) - 10) * iHeight / iHeight;
		yawRange = (Math.abs(tly - trey) - mMax) * iHeight / iHeight;
		rightStickRange = Math.abs(tly - trey) * iWidth / iWidth;
		pinch = (Math.abs(tly - trey) - mMax) * iWidth / iWidth;
		// Trim scale: 96 steps with the zero point at 48.
		iMaxTrimOffset = 96;
		iZeroPoint = 48;
		// With the virtual up button held, lift starts at mid value and the left stick is drawn at
		// the matching height.
		if (activity.isUpHeld()) {
			liftChannel = 128;
			applyLiftChannel();
		} else {
			liftChannel = 0;
		}
		// Restores the saved trims. Each offset method reads the field just set, so the field must
		// be assigned before the call.
		increaseFlag = mTrims[0];
		iRollTrimOffset = mTrims[3];
		iBitmapIndex = mTrims[1];
		iYawTrimOffset = mTrims[4];
		iPitchTrimOffset = mTrims[2];
		iRollOffset = (byte) rollTrimOffset(iRollTrimOffset);//aileron trims
		iYawOffset = (byte) yawTrimOffset(iYawTrimOffset);//left or right
		iPitchOffset = (byte) pitchTrimOffset(iPitchTrimOffset);//forward or backward
		// Channels start at centre plus trim; for example, a roll trim step of 50 gives
		// rollChannel 130.
		yawChannel = iYawOffset + 128;
		pitchChannel = iPitchOffset + 128;
		rollChannel = iRollOffset + 128;
	}

	/**
	 * Decodes and scales the stick and trim bitmaps and records their sizes in iBitmapW and
	 * iBitmapH at indices 0..4.
	 */
	private void loadBitmaps()
	{
		Matrix matrix = new Matrix();
		// Each postScale below multiplies onto this matrix, so the scales compound from bitmap to
		// bitmap.
		float vs = widthScale * 3 / 2;
		float hs = heightScale * 3 / 2;
		matrix.postScale(vs, hs);
		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_down);
		buttonBitmapScaled = Bitmap.createBitmap(scratchBitmap, 0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight(), matrix, true);

		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_down);
		buttonBitmap = Bitmap.createBitmap(scratchBitmap, 0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight(), matrix, true);

		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sign_trim1);
		// Compounded with the earlier 1.5, the trim marker is scaled by 0.75. The next bitmap
		// becomes 0.75 by 0.9375, and the small marker 0.75 by 0.703125, when both scale factors
		// are 1.
		matrix.postScale(widthScale / 2, heightScale / 2);
		trimBitmap = Bitmap.createBitmap(scratchBitmap, 0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight(), matrix, false);

		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.signmd_trim1);
		matrix.postScale(widthScale, heightScale * 5 / 4);
		trimMdBitmap = Bitmap.createBitmap(scratchBitmap, 0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight(), matrix, false);

		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sign_trim1);
		matrix.postScale(widthScale, heightScale * 3 / 4);
		trimBitmapSmall = Bitmap.createBitmap(scratchBitmap, 0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight(), matrix, false);

		// Only the height of the range arc bitmap is kept.
		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flywaycontrolrange);
		mArcHei = scratchBitmap.getHeight();
		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trim_bg);
		// The trim bar lengths are 91/200 of the background bitmaps; the trim offset methods
		// divide these lengths into 47 steps to get pixels per step.
		rolltrimBgWidth = scratchBitmap.getWidth() * 91 / 200 * iWidth / iWidth;
		scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trimmd_bg);
		rolltrimBgHeight = scratchBitmap.getHeight() * 91 / 200 * iHeight / iHeight;

		// 计算图片宽高，并存入变量
		iX[0] = iBitmapW[0] = buttonBitmapScaled.getWidth();
		iY[0] = iBitmapH[0] = buttonBitmapScaled.getHeight();
		iBitmapW[1] = buttonBitmap.getWidth();
		iBitmapH[1] = buttonBitmap.getHeight();
		iBitmapW[2] = trimBitmap.getWidth();
		iBitmapH[2] = trimBitmap.getHeight();
		iBitmapW[3] = trimMdBitmap.getWidth();
		iBitmapH[3] = trimMdBitmap.getHeight();
		iBitmapW[4] = trimBitmapSmall.getWidth();
		iBitmapH[4] = trimBitmapSmall.getHeight();
	}

	/**
	 * Posts each redraw task at once and again 100 ms later, so the trim markers are redrawn after
	 * the surface size settles.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		Log.e("BRight", "---surfaceChanged---");
		Log.e("BRight", "---PitchDrawHandler---");
		handler.post(pitchRunnable);
		handler.postDelayed(pitchRunnable, 100);
		Log.e("BRight", "---Yaw Roll DrawHandler---");
		handler.post(yawRollRunnable);
		handler.postDelayed(yawRollRunnable, 100);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceGone = false;

		if (drawThread == null || !drawThread.isAlive()) {
			drawThread = new RudderDrawThread(gx_Rudder.this);
			drawThread.start();
		}

		if (yawRollRunnable == null && iViewControlMode == 1) {
			yawRollRunnable = new ArcDrawTask(this);
			Log.e("BRight", "---Yaw Roll DrawHandler---");
			handler.post(yawRollRunnable);
		}
		if (pitchRunnable == null && iViewControlMode == 1) {
			pitchRunnable = new SideDrawTask(this);
			Log.e("BRight", "---PitchDrawHandler---");
			handler.post(pitchRunnable);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceGone = true;
	}

	/**
	 * True from a first finger down until the last finger lifts.
	 */
	public boolean isTouchHappened()
	{
		return touch;
	}

	private void setPointerTouchFlag(boolean flag)
	{
		touch = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (activity.Screen) {
		int tid = event.getPointerCount();
		// Index of the pointer that went down or up, taken from the pointer index bits of the
		// action.
		int action_index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://按下
		{
			// Only the first finger checks the activity's button rectangles; later fingers handled
			// under POINTER_DOWN do not.
			setPointerTouchFlag(true);

			lastTouchX = (int) event.getX(action_index);
			lastTouchY = (int) event.getY(action_index);
			handleButtonPress(lastTouchX, lastTouchY);

			//左边
			if (lastTouchX <= maxX[0] && lastTouchX >= minX[0] && lastTouchY <= maxY[0] && lastTouchY >= minY[0] && touchstaus == 1) {
				// This finger now owns the left stick, and its position sets lift and yaw or roll
				// at once.
				mLeftId = action_index;
				moveLeftStick(lastTouchX, lastTouchY, true);
			}
			//右边摇杆
			if (lastTouchX >= minX[1] && lastTouchX <= maxX[1]
				&& lastTouchY >= minY[1] && lastTouchY <= maxY[1]
				&& touchstaus == 1) {
				// The right stick moves only if withhold is set; in gravity mode tilt drives it
				// instead.
				mRightId = action_index;
				moveRightStick(lastTouchX, lastTouchY, withhold);
			}
			//左微调
			if (lastTouchX > tminX[0] && lastTouchX < tmaxX[0]
				&& lastTouchY < tmaxY[0] && lastTouchY > tminY[0] && touchstaus == 1) {
				// Each trim tap moves its trim one step and plays a click, or a different sound on
				// reaching the centre step 48.
				iRollTrimFuctionA(1);
			}
			//右微调
			if (lastTouchX > tminX[1]
			&& lastTouchX < tmaxX[1]
			&& lastTouchY < tmaxY[1]
			&& lastTouchY > tminY[1]
			&& touchstaus == 1) {
				iRollTrimFuctionA(0);
			}
			//微调上拨
			if (lastTouchX > tminX[2]
			&& lastTouchX < tmaxX[2]
			&& lastTouchY < tmaxY[2]
			&& lastTouchY > tminY[2]
			&& touchstaus == 1) {
				iPitchTrimFuctionA(0);
			}
			//微调下拨
			if (lastTouchX > tminX[3]
				&& lastTouchX < tmaxX[3]
				&& lastTouchY < tmaxY[3]
				&& lastTouchY > tminY[3]
				&& touchstaus == 1) {
				iPitchTrimFuctionA(1);
			}
			//转向微调
			if (lastTouchX > tminX[4]
			&& lastTouchX < tmaxX[4]
			&& lastTouchY < tmaxY[4]
			&& lastTouchY > tminY[4]
			&& touchstaus == 1) {
				iYawTrimFuctionA(1);
			}
			//转向微调
			if (lastTouchX > tminX[5]
			&& lastTouchX < tmaxX[5]
			&& lastTouchY < tmaxY[5]
			&& lastTouchY > tminY[5]
			&& touchstaus == 1) {
				iYawTrimFuctionA(0);
			}

			// For these two models, the activity's handler receives true while a stick is owned;
			// ACTION_UP sends false.
			if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION") {
				if (mLeftId != -1 || mRightId != -1) {
					Message msga = Message.obtain();
					msga.obj = new Boolean(true);
					activity.messageHandler.sendMessage(msga);
				}
			}

			break;
		}

		// The last finger lifted: both sticks return toward centre, ownership clears, and lift
		// follows a held virtual up or down button. The loop repeats the same reset once per
		// pointer in the event.
		case MotionEvent.ACTION_UP:
		{
			setPointerTouchFlag(false);
			for (int i = 0; i < tid; i++) {
				iX[0] = iScreenZeroPointX[0];
				moveLeftStick(iScreenZeroPointX[0], iY[0], true);
				leftStickState = 0;

				if (withhold == true)
				{
					iX[1] = iScreenZeroPointX[1];//转向
					iY[1] = iScreenZeroPointY[1];//俯仰
				}
				// An odd flipflag forces the right stick back to centre even when withhold is
				// false.
				if (flipflag % 2 == 1) {
					iX[1] = iScreenZeroPointX[1];//转向,右摇杆回到中间
					iY[1] = iScreenZeroPointY[1];//俯仰,右摇杆回到中间
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], true);
				}

				mLeftId = -1;
				mRightId = -1;

				// Recomputes the right stick channels from the centre, but only if withhold is
				// set, because moveRightStick does nothing when its flag is false.
				moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], withhold);//右摇杆回到中间

				// A held up button pins lift at 128 and a held down button at 0, overriding the
				// left stick's reset.
				if (activity.isUpHeld()) {//虚拟上升按键
					liftChannel = 128;
					applyLiftChannel();
				}
				if (activity.isDownHeld()) {
					liftChannel = 0;
					applyLiftChannel();
				}
				if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION") {
					Message msga = Message.obtain();
					msga.obj = new Boolean(false);
					activity.messageHandler.sendMessage(msga);
				}
			}
			break;
		}

		// Every pointer is rechecked on each move. A finger inside a stick box takes ownership of
		// it, so a finger that slides into another stick's box captures that stick too.
		case MotionEvent.ACTION_MOVE:
		{
			for (int i = 0; i < tid; i++) {
				lastTouchX = (int) event.getX(i);
				lastTouchY = (int) event.getY(i);

				if (lastTouchX > minX[0] && lastTouchX <= maxX[0] && lastTouchY >= minY[0] && lastTouchY <= maxY[0] && touchstaus == 1) {
					mLeftId = i;
				}
				if (lastTouchX > minX[1] && lastTouchX <= maxX[1] && lastTouchY >= minY[1] && lastTouchY <= maxY[1] && touchstaus == 1) {
					mRightId = i;
				}

				if (mLeftId == i)//左摇杆
				{
					moveLeftStick(lastTouchX, lastTouchY, true);
				}

				if (mRightId == i)//右摇杆
				{
					// With an odd flipflag the right stick follows the finger regardless of
					// withhold.
					if (flipflag % 2 == 1) {
						moveRightStick(lastTouchX, lastTouchY, true);
					}
					else {
						moveRightStick(lastTouchX, lastTouchY, withhold);
					}
				}
			}
			if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION") {
				if (mLeftId != -1 || mRightId != -1) {
					Message msga = Message.obtain();
					msga.obj = new Boolean(true);
					activity.messageHandler.sendMessage(msga);
				}
			}
			break;
		}

		// A second or third finger can claim a stick or tap a trim button, with the same tests as
		// the first finger but without the on-screen button check.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
		case MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
		{
			lastTouchX = (int) event.getX(action_index);
			lastTouchY = (int) event.getY(action_index);

			//左边
			if (lastTouchX <= maxX[0] && lastTouchX >= minX[0] &&
				lastTouchY <= maxY[0] && lastTouchY >= minY[0] && touchstaus == 1) {
				mLeftId = action_index;
				moveLeftStick(lastTouchX, lastTouchY, true);
			}
			//右边摇杆
			if (lastTouchX >= minX[1] && lastTouchX <= maxX[1] && lastTouchY >= minY[1] && lastTouchY <= maxY[1]
					&& touchstaus == 1) {
				mRightId = action_index;
				moveRightStick(lastTouchX, lastTouchY, withhold);
			}
			//左微调
			if (lastTouchX > tminX[0] && lastTouchX < tmaxX[0]
				&& lastTouchY < tmaxY[0] && lastTouchY > tminY[0] && touchstaus == 1) {
				iRollTrimFuctionA(1);
			}
			//右微调
			if (lastTouchX > tminX[1]
				&& lastTouchX < tmaxX[1]
				&& lastTouchY < tmaxY[1]
				&& lastTouchY > tminY[1]
				&& touchstaus == 1) {
				iRollTrimFuctionA(0);
			}
			//微调上拨
			if (lastTouchX > tminX[2]
			&& lastTouchX < tmaxX[2]
			&& lastTouchY < tmaxY[2]
			&& lastTouchY > tminY[2]
			&& touchstaus == 1) {
				iPitchTrimFuctionA(0);
			}
			//微调下拨
			if (lastTouchX > tminX[3]
			&& lastTouchX < tmaxX[3]
			&& lastTouchY < tmaxY[3]
			&& lastTouchY > tminY[3]
			&& touchstaus == 1) {
				iPitchTrimFuctionA(1);
			}
			//转向微调
			if (lastTouchX > tminX[4]
			&& lastTouchX < tmaxX[4]
			&& lastTouchY < tmaxY[4]
			&& lastTouchY > tminY[4]
			&& touchstaus == 1) {
				iYawTrimFuctionA(1);
			}
			//转向微调
			if (lastTouchX > tminX[5]
			&& lastTouchX < tmaxX[5]
			&& lastTouchY < tmaxY[5]
			&& lastTouchY > tminY[5]
			&& touchstaus == 1) {
				iYawTrimFuctionA(0);
			}
			break;
		}

		// Pointer index 0 lifted while others stay down. The stick it owned recentres
		// horizontally; the left stick keeps its height unless a held virtual up or down button
		// sets lift.
		case MotionEvent.ACTION_POINTER_UP:
		{
			if (mLeftId == action_index)//左手自动回中
			{
				iX[0] = iScreenZeroPointX[0];
				leftStickState = 0;
				moveLeftStick(iScreenZeroPointX[0], iY[0], true);
				mLeftId = -1;
				// Only this case resets byLift and the pitch trim flag; the cases for pointer
				// indexes 1 and 2 do not.
				byLift = (byte) 0x88;
				if (activity.isUpHeld()) {//虚拟上升按键
					liftChannel = 128;
					applyLiftChannel();
				}
				if (activity.isDownHeld()) {
					liftChannel = 0;
					applyLiftChannel();
				}
			}
			if (mRightId == action_index)//右手选择回中
			{
				mRightId = -1;
				if (withhold == true)
				{
					iX[1] = iScreenZeroPointX[1];//转向
					iY[1] = iScreenZeroPointY[1];//俯仰
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], withhold);
				}
				if (flipflag % 2 == 1) {
					iX[1] = iScreenZeroPointX[1];//转向,右摇杆回到中间
					iY[1] = iScreenZeroPointY[1];//俯仰,右摇杆回到中间
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], true);
				}
				iTrimPitchFlag = 128;
				iTrimRollFlag = 1;
			}
			break;
		}

		case MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
		{
			// Lifting pointer 1 or 2 releases a held shutter; lifting pointer 0 does not.
			releaseHeld();
			if (mLeftId == action_index)//左手自动回中
			{
				iX[0] = iScreenZeroPointX[0];
				leftStickState = 0;
				moveLeftStick(iScreenZeroPointX[0], iY[0], true);
				mLeftId = -1;
				if (activity.isUpHeld()) {//虚拟上升按键
					liftChannel = 128;
					applyLiftChannel();
				}
				if (activity.isDownHeld()) {
					liftChannel = 0;
					applyLiftChannel();
				}
			}
			if (mRightId == action_index)//右手选择回中
			{
				mRightId = -1;
				if (withhold == true)
				{
					iX[1] = iScreenZeroPointX[1];//转向
					iY[1] = iScreenZeroPointY[1];//俯仰
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], withhold);
				}
				if (flipflag % 2 == 1) {
					iX[1] = iScreenZeroPointX[1];//转向,右摇杆回到中间
					iY[1] = iScreenZeroPointY[1];//俯仰,右摇杆回到中间
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], true);
				}
				iTrimRollFlag = 1;
			}
			break;
		}

		// Pointer index 2 lifted: sticks recentre as above, but lift is not overridden by the
		// virtual buttons here.
		case MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
		{
			releaseHeld();
			if (mLeftId == action_index)//左手选择回中
			{
				iX[0] = iScreenZeroPointX[0];
				leftStickState = 0;
				moveLeftStick(iScreenZeroPointX[0], iY[0], true);
				mLeftId = -1;
			}
			if (mRightId == action_index)//右手自动回中
			{
				mRightId = -1;
				if (withhold == true)
				{
					iX[1] = iScreenZeroPointX[1];//转向
					iY[1] = iScreenZeroPointY[1];//俯仰
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], withhold);//俯仰转向同时回中
				}
				if (flipflag % 2 == 1) {
					iX[1] = iScreenZeroPointX[1];//转向
					iY[1] = iScreenZeroPointY[1];//俯仰
					moveRightStick(iScreenZeroPointX[1], iScreenZeroPointY[1], true);//俯仰转向同时回中
				}
				iTrimRollFlag = 1;
			}
			break;
		}

		// Other actions, including pointer changes at index 3 or higher, are ignored but still
		// consumed.
		default:
			break;
		}
		// A lifted finger's index goes to the fingers after it, so the sticks' indexes follow.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			if (mLeftId > action_index) mLeftId--;
			if (mRightId > action_index) mRightId--;
		}
		return true;
		}
	}

	/**
	 * Ends a shutter press begun in handleButtonPress; the flag makes repeated calls harmless.
	 */
	void releaseHeld() {
		if (buttonHeld) {
			activity.releaseShutter();
			buttonHeld = false;
		}
	}

	/**
	 * Tests the activity's button rectangles, refreshed first and stored as left, right, top,
	 * bottom, in the order 0, 1, 5, 3. The first hit wins, and the first three return at once.
	 */
	private void handleButtonPress(int lastTouchX, int lastTouchY) {
		activity.saveButtonRects();
		if (lastTouchX >= activity.buttonRects[0][0]
			&& lastTouchX <= activity.buttonRects[0][1]
			&& lastTouchY >= activity.buttonRects[0][2]
			&& lastTouchY <= activity.buttonRects[0][3]) {
			activity.pressShutter();
			buttonHeld = true;
			activity.capturePhotoWithMedia();
			return;
		}
		if (lastTouchX >= activity.buttonRects[1][0]
			&& lastTouchX <= activity.buttonRects[1][1]
			&& lastTouchY >= activity.buttonRects[1][2]
			&& lastTouchY <= activity.buttonRects[1][3]) {
			activity.toggleVideoRecordStd();
			return;
		}
		if (lastTouchX >= activity.buttonRects[5][0]
			&& lastTouchX <= activity.buttonRects[5][1]
			&& lastTouchY >= activity.buttonRects[5][2]
			&& lastTouchY <= activity.buttonRects[5][3]) {
			activity.cycleControlParameter();
			return;
		}
		if (lastTouchX >= activity.buttonRects[3][0]
			&& lastTouchX <= activity.buttonRects[3][1]
			&& lastTouchY >= activity.buttonRects[3][2]
			&& lastTouchY <= activity.buttonRects[3][3]) {
			activity.toggleGravityControl();
		}
	}

	/**
	 * Steps roll trim down for flag 1 and up otherwise, updates iRollOffset and the marker, saves
	 * while the save toggle is odd, and plays a sound. Sounds are created here if the delayed
	 * loader has not made them yet.
	 */
	private void iRollTrimFuctionA(int flag) {
		if (flag == 1) {
			iRollTrimOffset--;
			// Lower bound 5. With iMaxTrimOffset 96, the upper branch keeps the offset at or below
			// 91, which is 43 steps each side of 48.
			if (iRollTrimOffset <= 5) {
				iRollTrimOffset = 5;
			}
			iRollOffset = (byte) rollTrimOffset(iRollTrimOffset);
			if (increaseFlag % 2 == 1) {
				trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
			}
			if (trimSound == null) {
				trimSound = new Media(activity, R.drawable.anjian2);
			}
			if (centerSound == null) {
				centerSound = new Media(activity, R.drawable.anjian4);
			}
			// Reaching the centre step plays the distinct centre sound, which lets the user find
			// zero trim by ear.
			if (iRollTrimOffset == 48) {
				centerSound.play();
			} else {
				trimSound.play();
			}
		} else {
			iRollTrimOffset++;
			if (iRollTrimOffset >= iMaxTrimOffset - 4) {
				iRollTrimOffset = iMaxTrimOffset - 5;
			}
			iRollOffset = (byte) rollTrimOffset(iRollTrimOffset);
			if (increaseFlag % 2 == 1) {
				trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
			}
			if (trimSound == null) {
				trimSound = new Media(activity, R.drawable.anjian2);
			}
			if (centerSound == null) {
				centerSound = new Media(activity, R.drawable.anjian4);
			}
			if (iRollTrimOffset == 48) {
				centerSound.play();
			} else {
				trimSound.play();
			}
		}
	}

	/**
	 * Steps yaw trim like roll trim, but for the three listed models the tap is ignored. Bounds
	 * are 2 and iMaxTrimOffset - 1 (95).
	 */
	private void iYawTrimFuctionA(int flag) {
		if (flag == 1) {
			if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION" || modelName == "ABE_720P_UFO") {} else {
				iYawTrimOffset--;
				if (iYawTrimOffset <= 2) {
					iYawTrimOffset = 2;
				}
				iYawOffset = (byte) yawTrimOffset(iYawTrimOffset);//left or right
				if (increaseFlag % 2 == 1) {
					trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
				}
				if (trimSound == null) {
					trimSound = new Media(activity, R.drawable.anjian2);
				}
				if (centerSound == null) {
					centerSound = new Media(activity, R.drawable.anjian4);
				}
				if (iYawTrimOffset == 48) {
					centerSound.play();
				} else {
					trimSound.play();
				}
			}
		} else {
			if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION" || modelName == "ABE_720P_UFO") {} else {
				iYawTrimOffset++;
				if (iYawTrimOffset >= iMaxTrimOffset) {
					iYawTrimOffset = iMaxTrimOffset - 1;
				}
				iYawOffset = (byte) yawTrimOffset(iYawTrimOffset);//left or right
				if (increaseFlag % 2 == 1) {
					trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
				}
				if (trimSound == null) {
					trimSound = new Media(activity, R.drawable.anjian2);
				}
				if (centerSound == null) {
					centerSound = new Media(activity, R.drawable.anjian4);
				}
				if (iYawTrimOffset == 48) {
					centerSound.play();
				} else {
					trimSound.play();
				}
			}
		}
	}

	/**
	 * Steps pitch trim up for flag 0 and down otherwise, within 4..92. Unlike the other trims,
	 * sounds are filled first, since these branches play without null checks.
	 */
	private void iPitchTrimFuctionA(int flag) {
		// Fills only the sounds not made yet by a roll or yaw trim tap or the delayed task.
		new MediaLoadTask(this, activity).run();
		if (flag == 0) {
			Log.e("", "Deal_UpWard_wt");
			iPitchTrimOffset--;
			if (iPitchTrimOffset <= 4) {
				iPitchTrimOffset = 4;
			}
			iPitchOffset = (byte) pitchTrimOffset(iPitchTrimOffset);//forward or backward
			if (increaseFlag % 2 == 1) {
				trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
			}
			if (iPitchTrimOffset == 48) {
				centerSound.play();
			} else {
				trimSound.play();
			}
		} else {
			Log.e("", "Deal_UpDown_wt");
			iPitchTrimOffset++;
			if (iPitchTrimOffset >= iMaxTrimOffset - 4) {
				iPitchTrimOffset = iMaxTrimOffset - 4;
			}
			iPitchOffset = (byte) pitchTrimOffset(iPitchTrimOffset);//forward or backward
			if (increaseFlag % 2 == 1) {
				trims.saveTrims(increaseFlag, iBitmapIndex, iPitchTrimOffset, iRollTrimOffset, iYawTrimOffset);
			}
			if (iPitchTrimOffset == 48) {
				centerSound.play();
			} else {
				trimSound.play();
			}
		}
	}

	/**
	 * Sets the marker shift from the given offset and returns the signed pitch trim from the
	 * field, inverted so that a lower offset gives a positive trim. For example, iPitchTrimOffset
	 * 44 returns 4.
	 */
	public int pitchTrimOffset(int offset)
	{
		// Pixels per step use integer division: a 91 px bar gives 91/47 = 1, so offset 53 shifts
		// the marker 5 px.
		pitchTrimValue = (offset - iZeroPoint) * (rolltrimBgHeight / 47);
		Log.e("BRight", "---SetStride---");
		if (pitchRunnable != null) {
			Log.e("BRight", "---PitchDrawHandler---");
			handler.post(pitchRunnable);
		} else Log.e("BRight", "---NULL---");
		return iZeroPoint - iPitchTrimOffset;
	}

	/**
	 * Sets the yaw marker shift and returns iYawTrimOffset - iZeroPoint; offset 50 returns 2.
	 * Callers pass the field itself, so the parameter and the field agree.
	 */
	public int yawTrimOffset(int offset)
	{
		yawTrimValue = (offset - iZeroPoint) * (rolltrimBgWidth / 47);
		Log.e("BRight", "---SetMoveW---");
		if (yawRollRunnable != null) {
			Log.e("BRight", "---Yaw Roll DrawHandler---");
			handler.post(yawRollRunnable);
		} else Log.e("BRight", "---SetMoveW NULL---");
		return iYawTrimOffset - iZeroPoint;
	}

	/**
	 * Sets the roll marker shift from the bar width and returns iRollTrimOffset - iZeroPoint,
	 * redrawing the yaw and roll bars when that task exists.
	 */
	public int rollTrimOffset(int offset)
	{
		rollTrimValue = (offset - iZeroPoint) * (rolltrimBgWidth / 47);
		Log.e("BRight", "---SetOffset---");
		if (yawRollRunnable != null) {
			Log.e("BRight", "---Yaw Roll DrawHandler---");
			handler.post(yawRollRunnable);
		} else Log.e("BRight", "---SetOffset NULL---");
		return iRollTrimOffset - iZeroPoint;
	}

	/**
	 * Moves the left stick and derives its channels: vertical travel gives lift, and horizontal
	 * travel gives yaw in hand mode 0 or roll in the other mode. It does nothing when left is
	 * false. Vertical is measured from the right stick centre's Y.
	 */
	private void moveLeftStick(int tx, int ty, boolean left) {
		if (left == true) {
			int up = liftChannel;
			// In the alternate hand mode with an odd flipflag, the X stays where it was, so only
			// lift can change.
			if (Handmode != 0) {
				if (flipflag % 2 == 1) {
					tx = iX[0];
				}
			}
			//左边
			int distance = mClamper.clampDistance(tx, ty, iScreenZeroPointX[0], iScreenZeroPointY[1]);
			// Once the clamper's distance reaches the range, the clamped point replaces the touch.
			// A horizontal offset within mMax snaps X back to centre.
			if (distance >= leftStickRange) {
				touchPoint = mClamper.clampPoint(tx, ty, iScreenZeroPointX[0], iScreenZeroPointY[1], leftStickRange);
				if (Math.abs(touchPoint.x - iScreenZeroPointX[0]) > mMax) {
					iX[0] = touchPoint.x;
				} else {
					iX[0] = iScreenZeroPointX[0];
				}
				iY[0] = touchPoint.y;
			} else {
				if (Math.abs(tx - iScreenZeroPointX[0]) > mMax) {
					iX[0] = tx;
				} else {
					iX[0] = iScreenZeroPointX[0];
				}
				iY[0] = ty;
			}
			// Yaw past the dead zone scales to at most 80. Example: mMax 20, yawRange 140 and a 90
			// px offset give (90-20)*80/140 = 40, so yawChannel becomes 168 plus trim.
			if (Handmode == 0) {
				if (iX[0] - iScreenZeroPointX[0] >= mMax) {
					yawChannel = (iX[0] - iScreenZeroPointX[0] - mMax) * 80 / yawRange;
				} else if (iScreenZeroPointX[0] - iX[0] >= mMax) {
					yawChannel = (iX[0] - iScreenZeroPointX[0] + mMax) * 80 / yawRange;
				} else {
					yawChannel = 0;
				}
			}
			else {
				// Roll uses halfControlRange and sensitivity. Example: a 90 px offset with mMax
				// 20, pinch 140, 80 and 0.5 gives 70*80/140*0.5 = 20.
				if (flipflag % 2 != 1) {
					if (Math.abs(iX[0] - iScreenZeroPointX[0]) > mMax) {
						if (iX[0] > iScreenZeroPointX[0]) {
							rollChannel = (iX[0] - iScreenZeroPointX[0] - mMax) * halfControlRange / pinch;
							rollChannel = (int) (rollChannel * sensitivity);
						}
						else {
							rollChannel = (iX[0] - iScreenZeroPointX[0] + mMax) * halfControlRange / pinch;
							rollChannel = (int) (rollChannel * sensitivity);
						}
					} else {
						rollChannel = (iX[0] - iScreenZeroPointX[0]) * halfControlRange / pinch;
						rollChannel = (int) (rollChannel * sensitivity);
					}
				}
			}
			// Within 10 px of the box bottom, lift is cut to 0; for five models the activity is
			// also notified.
			if (Math.abs(maxY[0] - iY[0]) <= 10) {//位于底部
				liftChannel = 0;
				if (modelName == "KY_UFO" || modelName == "VIVITAR_UFO" || modelName == "XINXUN_FPV" || modelName == "NERF_DRONE" || modelName == "ABE_UFO") {
					activity.onStickEdge();
				}
			} else if (iY[0] == iScreenZeroPointY[1]) {//位于中间
				liftChannel = 128;
			} else if (iY[0] > iScreenZeroPointY[1]) {//下部
				// Above centre raises lift: with liftRange 150, a 75 px rise gives 75*128/150+128
				// = 192. Below centre lowers it the same way.
				liftChannel = (iScreenZeroPointY[1] - iY[0]) * 128 / liftRange + 128;
			} else if (iY[0] < iScreenZeroPointY[1]) {//上部
				liftChannel = (iScreenZeroPointY[1] - iY[0]) * 128 / liftRange + 128;
			}
			// Only the top is clamped here; lift can go under 0 if the point lies further below
			// centre than liftRange.
			if (liftChannel > 255) liftChannel = 255;

			// Yaw gets its centre and trim here; for two models sensitivity also scales it. Roll
			// gets its centre only when flipflag is even.
			if (Handmode == 0) {
				if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION") {
					yawChannel = (int) (128.0f + yawChannel * sensitivity + iYawOffset);
				} else yawChannel = yawChannel + 128 + iYawOffset;
			}
			else {
				if (flipflag % 2 == 0) {
					rollChannel = rollChannel + 128 + iRollOffset;
				}
			}
			// For these two models, any change in lift notifies the activity.
			if ((modelName == "ABE_720P_UFO" || modelName == "JJRC_UFO") && up != liftChannel)
				activity.onStickEdge();
			// Roll and yaw are clamped to 1..255 after every left stick move.
			if (rollChannel < 1) {
				rollChannel = 1;
			} else if (rollChannel > 255) {
				rollChannel = 255;
			}
			if (yawChannel < 1) {
				yawChannel = 1;
			} else if (yawChannel > 255) {
				yawChannel = 255;
			}
		}
	}

	/**
	 * Moves the right stick and derives its channels: horizontal gives roll in hand mode 0 or yaw
	 * otherwise, and vertical gives pitch unless flipflag is odd. A hard push to one edge can
	 * trigger a one-shot flip flag. It does nothing when right is false.
	 */
	private void moveRightStick(int tx, int ty, boolean right)//操作右摇杆俯仰打转
	{
		if (right == true) {
			int pup = pitchChannel;
			// In the alternate hand mode with an odd flipflag, Y stays where it was, so only yaw
			// changes.
			if (Handmode != 0) {
				if (flipflag % 2 == 1) {
					ty = iY[1];
				}
			}
			// Unlike the left stick, each axis here has its own dead zone.
			if (mClamper.clampDistance(tx, ty, iScreenZeroPointX[1], iScreenZeroPointY[1]) >= rightStickRange) {
				touchPoint = mClamper.clampPoint(tx, ty, iScreenZeroPointX[1], iScreenZeroPointY[1], rightStickRange);
				if (Math.abs(touchPoint.x - iScreenZeroPointX[1]) > mMax) {
					iX[1] = touchPoint.x;
				} else {
					iX[1] = iScreenZeroPointX[1];
				}
				if (Math.abs(touchPoint.y - iScreenZeroPointY[1]) > mMax) {
					iY[1] = touchPoint.y;
				} else {
					iY[1] = iScreenZeroPointY[1];
				}
			} else {
				if (Math.abs(tx - iScreenZeroPointX[1]) > mMax) {
					iX[1] = tx;
				} else {
					iX[1] = iScreenZeroPointX[1];
				}
				if (Math.abs(ty - iScreenZeroPointY[1]) > mMax) {
					iY[1] = ty;
				} else {
					iY[1] = iScreenZeroPointY[1];
				}
			}
			// Same roll mapping as the left stick in the alternate hand mode; the 128 centre and
			// trim are added further down.
			if (Handmode == 0) {
				if (Math.abs(iX[1] - iScreenZeroPointX[1]) > mMax) {
					if (iX[1] > iScreenZeroPointX[1]) {
						rollChannel = (iX[1] - iScreenZeroPointX[1] - mMax) * halfControlRange / pinch;
						rollChannel = (int) (rollChannel * sensitivity);
					} else {
						rollChannel = (iX[1] - iScreenZeroPointX[1] + mMax) * halfControlRange / pinch;
						rollChannel = (int) (rollChannel * sensitivity);
					}
				} else {
					rollChannel = (iX[1] - iScreenZeroPointX[1]) * halfControlRange / pinch;
					rollChannel = (int) (rollChannel * sensitivity);
				}
			}
			else {
				if (iX[1] - iScreenZeroPointX[1] >= mMax) {
					yawChannel = (iX[1] - iScreenZeroPointX[1] - mMax) * 80 / yawRange;
				} else if (iScreenZeroPointX[1] - iX[1] >= mMax) {
					yawChannel = (iX[1] - iScreenZeroPointX[1] + mMax) * 80 / yawRange;
				} else {
					yawChannel = 0;
				}
			}
			// With an odd flipflag only yaw is finished, masked to 8 bits, and pitch keeps its
			// previous value.
			if (flipflag % 2 == 1) {
				if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION")
					yawChannel = (int) (yawChannel * sensitivity + 128.0f + iYawOffset);
				else
					yawChannel = (yawChannel + 128 + iYawOffset) & 0xFF;
			} else {
				// Pitch is positive when the stick is above centre, because screen Y grows
				// downward. Hence the negation below centre.
				if (Math.abs(iY[1] - iScreenZeroPointY[1]) > mMax) {
					if (iY[1] > iScreenZeroPointY[1]) {
						pitchChannel = -((iY[1] - iScreenZeroPointY[1] - mMax) * halfControlRange / pinch);
						pitchChannel = (int) (pitchChannel * sensitivity);
					}
					else {
						pitchChannel = -((iY[1] - iScreenZeroPointY[1] + mMax) * halfControlRange / pinch);
						pitchChannel = (int) (pitchChannel * sensitivity);
					}
					// Past half the pinch distance, some models notify the activity: upward only
					// for four models, in either direction for one.
					if (modelName == "KY_UFO" || modelName == "XINXUN_FPV" || modelName == "NERF_DRONE" || modelName == "VIVITAR_UFO") {
						if (iScreenZeroPointY[1] - iY[1] > pinch / 2) {
							activity.onStickEdge();
						}
					}
					if (modelName == "ABE_UFO") {
						if (Math.abs(iScreenZeroPointY[1] - iY[1]) > pinch / 2) {
							activity.onStickEdge();
						}
					}
				} else {
					pitchChannel = (iScreenZeroPointY[1] - iY[1]) * halfControlRange / pinch;
					pitchChannel = (int) (pitchChannel * sensitivity);
				}
				// A flip is detected from the raw touch. With range 160, the finger must be at
				// least 140 px to one side and within 20 px of the centre row; roll is then pinned
				// to 1 or 255 and the matching one-shot flag set.
				if ((Math.abs(tx - iScreenZeroPointX[1]) >= rightStickRange * 7 / 8) && (Math.abs(ty - iScreenZeroPointY[1]) <= rightStickRange / 8) && activity.isRollEnabled()) {
					if (tx < iScreenZeroPointX[1]) {
						rollChannel = 1; setLeftRoll();
					} else {
						rollChannel = 255; setRightRoll();
					}
					if (modelName == "GX_WIFIUFO" || modelName == "JJRC_UFO" || modelName == "HISKY_FPV")
						activity.set360Mode(false);
				} else if (Handmode == 0) {
					rollChannel = rollChannel + 128 + iRollOffset;
				}
				// In the alternate hand mode yaw is offset to 128 whether or not a flip pinned roll.
				if (Handmode != 0) {
					if (modelName == "EXPLORATION_UFO" || modelName == "MINI_ORION")
						yawChannel = (int) (yawChannel * sensitivity + 128.0f + iYawOffset);
					else
						yawChannel = (yawChannel + 128 + iYawOffset) & 0xFF;
				}
				// The vertical flip works the same way, pinning pitch to 255 upward or 1 downward.
				// Otherwise pitch gets its centre and trim.
				if ((Math.abs(ty - iScreenZeroPointY[1]) >= rightStickRange * 7 / 8) && (Math.abs(tx - iScreenZeroPointX[1]) <= rightStickRange / 8) && activity.isRollEnabled()) {
					if (ty < iScreenZeroPointY[1]) {
						pitchChannel = 255; setFrontRoll();
					} else {
						pitchChannel = 1; setBackRoll();
					}
					if (modelName == "GX_WIFIUFO" || modelName == "JJRC_UFO" || modelName == "HISKY_FPV")
						activity.set360Mode(false);
				}
				else {
					pitchChannel = pitchChannel + 128 + iPitchOffset;
				}
			}
			// For these two models, any change in pitch notifies the activity; the comparison is
			// made before clamping.
			if ((modelName == "ABE_720P_UFO" || modelName == "JJRC_UFO") && pup != pitchChannel) activity.onStickEdge();
			// Roll and pitch are clamped to 1..255; yaw was masked or left as computed above.
			if (rollChannel < 1) {
				rollChannel = 1;
			} else if (rollChannel > 255) {
				rollChannel = 255;
			}
			if (pitchChannel < 1) {
				pitchChannel = 1;
			} else if (pitchChannel > 255) {
				pitchChannel = 255;
			}
		}
	}

	/**
	 * Mode 2 hands the right stick to tilt with the wider 255 range. Any other mode restores touch
	 * control and recentres roll and pitch, but only if tilt mode was active before.
	 */
	public void setGravityMode(int mode) {
		gravitymode = mode;
		if (mode == 2) {
			gravitySensorMode = true;
			withhold = false;
			setGravityControlDataRange(true);
		} else {
			if (gravitySensorMode) {
				withhold = true;
				iX[1] = iScreenZeroPointX[1];
				iY[1] = iScreenZeroPointY[1];
				rollChannel = 0x80;
				pitchChannel = 0x80;
				gravitySensorMode = false;
			}
			setGravityControlDataRange(false);
		}
	}

	/**
	 * Maps tilt values, where ±45 reaches full deflection, to ±100 percent of the stick range. In
	 * hand mode 0 this moves the drawn right stick; in the other mode roll and pitch are computed
	 * directly from targetX and targetY.
	 */
	public void onGravityChanged(float x, float y) {
		// Example: x = 27 gives 27/90*200 = 60, so the target sits 60 percent of the range from
		// centre. Values beyond ±45 clamp to ±100.
		int tx = (int) Math.rint(x / 90.0f * 100.0f * 2.0f);
		int ty = (int) Math.rint(y / 90.0f * 100.0f * 2.0f);
		tx = tx > 100 ? 100 : tx;
		tx = tx < -100 ? -100 : tx;
		ty = ty > 100 ? 100 : ty;
		ty = ty < -100 ? -100 : ty;
		if (Handmode == 0) {
			// Lift follows tilt only while withhold is set, which setGravityMode(2) clears.
			if (withhold) {
				iY[0] = (leftStickRange * ty + iScreenZeroPointY[0] * 100) / 100;
				moveLeftStick(iScreenZeroPointX[0], iY[0], true);
			}
			iY[1] = (ty * rightStickRange + iScreenZeroPointY[1] * 100) / 100;
			iX[1] = (rightStickRange * tx + iScreenZeroPointX[1] * 100) / 100;
			moveRightStick(iX[1], iY[1], true);
		} else {
			// Same roll and pitch mapping as moveRightStick, without the edge-flip checks or the
			// drawn stick.
			targetX = (rightStickRange * tx + iScreenZeroPointX[1] * 100) / 100;
			targetY = (ty * rightStickRange + iScreenZeroPointY[1] * 100) / 100;

			if (Math.abs(targetX - iScreenZeroPointX[1]) > mMax) {
				if (targetX > iScreenZeroPointX[1]) {
					rollChannel = (targetX - iScreenZeroPointX[1] - mMax) * halfControlRange / pinch;
					rollChannel = (int) (rollChannel * sensitivity);
				} else {
					rollChannel = (targetX - iScreenZeroPointX[1] + mMax) * halfControlRange / pinch;
					rollChannel = (int) (rollChannel * sensitivity);
				}
			} else {
				rollChannel = (targetX - iScreenZeroPointX[1]) * halfControlRange / pinch;
				rollChannel = (int) (rollChannel * sensitivity);
			}

			if (Math.abs(targetY - iScreenZeroPointY[1]) > mMax) {
				if (targetY > iScreenZeroPointY[1]) {
					pitchChannel = -((targetY - iScreenZeroPointY[1] - mMax) * halfControlRange / pinch);
					pitchChannel = (int) (pitchChannel * sensitivity);
				} else {
					pitchChannel = -((targetY - iScreenZeroPointY[1] + mMax) * halfControlRange / pinch);
					pitchChannel = (int) (pitchChannel * sensitivity);
				}
			} else {
				pitchChannel = (iScreenZeroPointY[1] - targetY) * halfControlRange / pinch;
				pitchChannel = (int) (pitchChannel * sensitivity);
			}

			// Centre and trim are added, then both channels are clamped to 1..255.
			rollChannel = rollChannel + 128 + iRollOffset;
			pitchChannel = pitchChannel + 128 + iPitchOffset;

			if (rollChannel < 1) {
				rollChannel = 1;
			} else if (rollChannel > 255) {
				rollChannel = 255;
			}
			if (pitchChannel < 1) {
				pitchChannel = 1;
			} else if (pitchChannel > 255) {
				pitchChannel = 255;
			}
		}
	}

	/**
	 * Places the left stick drawing to match liftChannel, the reverse of the lift mapping,
	 * measured from the right stick centre's Y. Above 128 it uses leftStickRange: for example, 192
	 * with a range of 160 sits 64*160/128 = 80 px above centre.
	 */
	public void applyLiftChannel() {
		if (liftChannel > 128) {
			iY[0] = iScreenZeroPointY[1] - (liftChannel - 128) * leftStickRange / 128;
		} else if (liftChannel == 0) {
			// Zero lift is drawn below the range by one dead zone more, at the bottom of travel.
			iY[0] = iScreenZeroPointY[1] + liftRange + mMax;
		} else {
			iY[0] = iScreenZeroPointY[1] + (128 - liftChannel) * liftRange / 128;
		}
	}

	/**
	 * Called when the control scale changes. If the last touch is inside a stick box, it
	 * recomputes from that touch. Otherwise it rescales the untrimmed pitch and roll deflection
	 * from the previous step of the cycle 0.5 → 0.75 → 1.0 → 0.5.
	 */
	public void applyScale(float scal) {
		if (lastTouchX > minX[0] && lastTouchX <= maxX[0]
				&& lastTouchY >= minY[0]
				&& lastTouchY <= maxY[0] && touchstaus == 1) {
			moveLeftStick(lastTouchX, lastTouchY, true);
		} else if (lastTouchX > minX[1] && lastTouchX <= maxX[1]
				&& lastTouchY >= minY[1]
				&& lastTouchY <= maxY[1] && touchstaus == 1) {
			if (flipflag % 2 == 1) {
				moveRightStick(lastTouchX, lastTouchY, true);
			}
			else {
				moveRightStick(lastTouchX, lastTouchY, withhold);
			}
		}
		else {
			// Example for 1.0 from 0.75: pitch 188 with no trim is 60 over centre, which becomes
			// 60/0.75 = 80, so pitch is 208. The result is not clamped here.
			if (scal == scaleFull) {
				pitchChannel = (int) ((pitchChannel - iPitchOffset - 128) / scaleMedium * scal) + 128 + iPitchOffset;
				rollChannel = (int) ((rollChannel - iRollOffset - 128) / scaleMedium * scal) + 128 + iRollOffset;
			}
			if (scal == scaleMedium) {
				pitchChannel = (int) ((pitchChannel - iPitchOffset - 128) / scaleLow * scal) + 128 + iPitchOffset;
				rollChannel = (int) ((rollChannel - iRollOffset - 128) / scaleLow * scal) + 128 + iRollOffset;
			}
			if (scal == scaleLow) {
				pitchChannel = (int) ((pitchChannel - iPitchOffset - 128) / scaleFull * scal) + 128 + iPitchOffset;
				rollChannel = (int) ((rollChannel - iRollOffset - 128) / scaleFull * scal) + 128 + iRollOffset;
			}
		}
	}

	/**
	 * Rereads the saved trims and recomputes the offsets and markers. Unlike updateLayout, it does
	 * not rewrite the channels, so the new trim appears on the next stick move.
	 */
	public void reloadTrims() {
		mTrims = trims.loadTrims();
		iRollTrimOffset = mTrims[3];
		iYawTrimOffset = mTrims[4];
		iPitchTrimOffset = mTrims[2];
		iRollOffset = (byte) rollTrimOffset(iRollTrimOffset);
		iPitchOffset = (byte) pitchTrimOffset(iPitchTrimOffset);
		iYawOffset = (byte) yawTrimOffset(iYawTrimOffset);
	}

	/**
	 * One-shot read: returns the flag and clears it, so each flip is reported once. The other
	 * three getters work the same way.
	 */
	public boolean getLeftRoll() {
		boolean tmp = boMoveLeft;
		if (boMoveLeft)
			boMoveLeft = false;
		return tmp;
	}

	/**
	 * Each setter raises one flip flag and clears the other three, so at most one is pending.
	 */
	private void setLeftRoll() {
		boMoveLeft = true;
		boMoveRight = false;
		boMoveForward = false;
		boMoveBack = false;
	}

	public boolean getRightRoll() {
		boolean tmp = boMoveRight;
		if (boMoveRight)
			boMoveRight = false;
		return tmp;
	}

	private void setRightRoll() {
		boMoveLeft = false;
		boMoveRight = true;
		boMoveForward = false;
		boMoveBack = false;
	}

	public boolean getFrontRoll() {
		boolean tmp = boMoveForward;
		if (boMoveForward)
			boMoveForward = false;
		return tmp;
	}

	private void setFrontRoll() {
		boMoveLeft = false;
		boMoveRight = false;
		boMoveForward = true;
		boMoveBack = false;
	}

	public boolean getBackRoll() {
		boolean tmp = boMoveBack;
		if (boMoveBack)
			boMoveBack = false;
		return tmp;
	}

	private void setBackRoll() {
		boMoveLeft = false;
		boMoveRight = false;
		boMoveForward = false;
		boMoveBack = true;
	}

	/**
	 * Gravity mode widens the swing to 255 (half 127); touch uses 160 (half 80).
	 */
	private void setGravityControlDataRange(boolean isGravityMode) {
		if (isGravityMode) {
			controlRange = barmax;
		} else {
			controlRange = defaultRange;
		}
		halfControlRange = controlRange / 2;
	}

	/**
	 * Renderer with no drawing: frames are left empty, and only the viewport follows the surface
	 * size.
	 */
	public class RudderRenderer implements GLSurfaceView.Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
		}
	}
}
