/*
 * Runs one note page where the user types into an EditText or draws on a DrawView stacked in the
 * same FrameLayout, then saves the note and can show a page-curl animation. Each note is keyed by
 * an integer. Its text is stored in the default SharedPreferences under that number as a string
 * key, and its drawing is stored as <number>.PNG in a NoteMaster folder on external storage. New
 * numbers come from a savedCount preference counter, while a note opened with an "id" extra reuses
 * that id until the page is cleared. During a curl, a background thread polls the PageCurlView's
 * bFlipping flag and messages lisHand, which swaps the curl view back out for the drawing and text
 * views.
 */
package com.solsazo.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsazo.mobile.pagecurl.PageCurlView;
import com.bewogdsq.sevlyszj94640.ApSmartWall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Handles fling gestures itself: onTouchEvent forwards touches to gestureScanner, which calls back
 * into onFling.
 */
public class NoteMasterPadActivity extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * The drawing surface is placed inside v and shares mPaint, so setToDraw and setToErase change
	 * its strokes directly.
	 */
	DrawView drawView;
	private Paint mPaint;
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	PageCurlView cview;
	/**
	 * The page background picked by applyCorrectlayout is drawn under the captured view before
	 * each curl.
	 */
	Bitmap page;
	ImageButton type;
	ImageButton draw;
	ImageButton erase;
	EditText txt;
	FrameLayout fr;
	/**
	 * The polling thread loops while thcond is true. lisHand and onBackPressed clear it, and
	 * onFling accepts a new flip only once it is false again, that is after the previous curl has
	 * finished.
	 */
	Thread th;
	Handler lisHand;
	/**
	 * The polling thread sets this once the curl has started, so a later bFlipping of false means
	 * the curl has finished rather than not yet begun.
	 */
	boolean activate=false;
	View.OnClickListener clickListner;
	boolean thcond=true;
	LinearLayout v;
	private GestureDetector gestureScanner;
	String currentContent="";
	/**
	 * onFling uses this to ignore flings less than 500 ms after the last one it accepted.
	 */
	long lastGesture=System.currentTimeMillis();
	/**
	 * While true, onFling accepts a fling in any direction; the first save clears it.
	 */
	Boolean firstRun=true;
	/**
	 * True while the page shows a note opened by id; the save methods then reuse the intent's id
	 * instead of taking a new count.
	 */
	Boolean isaLoad=false;
	/**
	 * Holds the id of the loaded note, or -1; the delete actions remove stored data only when it
	 * is not -1.
	 */
	public int currentID=-1;
	TextView tv;
	private ApSmartWall apSmartWall = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before applyCorrectlayout, because window features have to be requested before
        // setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These are the pencil defaults; setToDraw restores the same width and colour after
        // erasing.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF262626);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5);
        drawView=new DrawView(getApplicationContext(), mPaint);
        // Sets the content view, so every findViewById call below depends on this running first.
        applyCorrectlayout();
        type=(ImageButton)findViewById(R.id.type_button);
		draw=(ImageButton)findViewById(R.id.draw_button);
		erase=(ImageButton)findViewById(R.id.erase_button);
		// Typing mode is the starting state, the same state resetButtons restores.
		type.setBackgroundResource(R.drawable.type_ic_s);
		draw.setBackgroundResource(R.drawable.draw_bg);
		erase.setBackgroundResource(R.drawable.eraser_bg);
		// The activity itself is the listener, so gestureScanner reports flings to onFling.
		gestureScanner = new GestureDetector(this);
		ImageButton delete=(ImageButton)findViewById(R.id.delete_button);
    	// Click listenr for the buttons
    	clickListner=new View.OnClickListener() {
			@Override
			public void onClick(View vie) {
				switch(vie.getId()){
					case R.id.type_button:
						type.setBackgroundResource(R.drawable.type_ic_s);
						draw.setBackgroundResource(R.drawable.draw_bg);
						erase.setBackgroundResource(R.drawable.eraser_bg);
						// Whichever of txt and v is at the front of the FrameLayout receives the
						// touches, which switches between typing and drawing.
						txt.bringToFront();
						txt.requestFocus();
					break;
					case R.id.draw_button:
						hideKeyboard();
						type.setBackgroundResource(R.drawable.type_bg);
						draw.setBackgroundResource(R.drawable.pencil_w_s);
						erase.setBackgroundResource(R.drawable.eraser_bg);
						setToDraw();
						v.bringToFront();
						v.requestFocus();
					break;
					case R.id.erase_button:
						hideKeyboard();
						type.setBackgroundResource(R.drawable.type_bg);
						draw.setBackgroundResource(R.drawable.draw_bg);
						erase.setBackgroundResource(R.drawable.eraser_s);
						setToErase();
						v.bringToFront();
						v.requestFocus();
					break;
					case R.id.delete_button:
						// currentID is -1 unless an id was passed in and the page not yet cleared,
						// so there is no stored note to delete and the page only flips.
						if (currentID==-1){
							flipOnly();
						}else{
							deleteContent(currentID);
							flipOnly();
						}
					break;
				}
			}
		};
		type.setOnClickListener(clickListner);
		draw.setOnClickListener(clickListner);
		erase.setOnClickListener(clickListner);
		delete.setOnClickListener(clickListner);
		v=(LinearLayout)findViewById(R.id.linearLayout1);
		// The save and flip methods capture v's drawing cache as the note's image.
		v.setDrawingCacheEnabled(true);
		v.addView(drawView);
		txt=(EditText)findViewById(R.id.editText1);
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/Neucha.ttf");
		txt.setTypeface(face);
		txt.setTextSize(20);
		fr=(FrameLayout)findViewById(R.id.frlay);
		// Runs on the main thread once the polling thread reports that the curl has finished. It
		// stops the loop, removes the curl view and re-adds v and txt. destroyDrawingCache drops
		// the old capture so the next buildDrawingCache starts fresh.
		lisHand=new Handler(){
			public void handleMessage(Message msg){
				thcond=false;
				activate=false;
				fr.removeView(cview);
				v.destroyDrawingCache();
				fr.addView(v);
				fr.addView(txt);
			}
		};
		
		// Load an existing note when an id is passed in
		if (getIntent().hasExtra("id")){
			isaLoad=true;
			// Setting currentID lets delete remove this note, and isaLoad makes saves overwrite
			// the same number.
			int id=getIntent().getExtras().getInt("id");
			currentID=id;
			String content=loadText(id);
			final Bitmap image=loadImages(id);
			txt.setText(content);
			// Setting the bitmap is deferred with post, so it runs on the UI thread after onCreate
			// has returned.
			drawView.post(new Runnable() {
				 @Override
				 public void run() {
					 if (image!=null)drawView.setBitmap(image);
				 }
				});
		}
		else{
			isaLoad=false;
		}
		// Built at most once, and only on API level ECLAIR_MR1 or higher.
		if (apSmartWall == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1){
        apSmartWall = new ApSmartWall(this, null);
	    apSmartWall.startSmartWallAd();}
    }
    
    // Load the text from preference
    public String loadText(int position){
    	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	// Keys are the note number as a string. A missing key gives the empty string, and the
    	// "__deleted" marker written by deleteContent is also turned into an empty string.
    	String line=app_preferences.getString(position+"", "");
    	if (line.equals("__deleted"))line="";
		return line;
    }
    
    // Load images from the sd card
    public Bitmap loadImages(int position){
    	Bitmap image=null;
    	File folder=Environment.getExternalStorageDirectory();
		File f=new File(folder,"/NoteMaster/");
		if(f.exists()){  
			// Returns null when the folder is missing or decodeFile cannot read <position>.PNG;
			// onCreate checks for null before using the result.
			image=BitmapFactory.decodeFile(f.getPath()+"/"+position+".PNG");
		}
		return image;
    }
    
    // Pick the layout and page image for the screen size in inches
    public void applyCorrectlayout(){
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        // nHeight is the screen height in pixels divided by the horizontal dpi. For example, 800
        // px at 240 dpi gives about 3.33, which selects main2 with page2.
        double nHeight=height/displaymetrics.xdpi;
        // These are the defaults kept when no branch below matches, which happens for any value
        // above 8.
        setContentView(R.layout.main2);
		page=BitmapFactory.decodeResource(getResources(), R.drawable.page2);
    	// The ranges share their end points, but the first matching branch wins, so exactly 2.8
    	// gives main1 and exactly 3.5 gives main2.
    	if (nHeight<=2.8){
        	setContentView(R.layout.main1);
    		page=BitmapFactory.decodeResource(getResources(), R.drawable.page1);
        }
    	else if (nHeight>=2.8 && nHeight<=3.5) {
        	setContentView(R.layout.main2);
    		page=BitmapFactory.decodeResource(getResources(), R.drawable.page2);
        }
    	else if (nHeight>=3.5 && nHeight<=4.4) {
        	setContentView(R.layout.main3);
    		page=BitmapFactory.decodeResource(getResources(), R.drawable.page2);
        }
    	else if (nHeight>=4.4 && nHeight<=5.5) {
			setContentView(R.layout.main4);
			page=BitmapFactory.decodeResource(getResources(), R.drawable.page2);
		}
    	else if (nHeight>=5.5 && nHeight<=6.8) {
			setContentView(R.layout.main5);
			page=BitmapFactory.decodeResource(getResources(), R.drawable.page3);
		}
		else if (nHeight>=6.8 && nHeight<=8) {
			setContentView(R.layout.main6);
			page=BitmapFactory.decodeResource(getResources(), R.drawable.page4);
		}
    }
    
    /**
     * Changes the shared paint, so drawView's next strokes use this colour until setToDraw or
     * setToErase sets another.
     */
    public void colorChanged(int color) {
        mPaint.setColor(color);
    }
    
    // Save the note and show the page flip
    public void saveNoteAndFlip(){
    	drawView.resetCondition();
    	resetButtons();
    	v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.buildDrawingCache(true);
        Bitmap bm=Bitmap.createBitmap(v.getDrawingCache());
		// The curl image is the page bitmap with the capture of v drawn over it at the origin,
		// sized to fr. Only bm, not this combined bitmap, is written to disk.
		Bitmap comb=Bitmap.createBitmap(fr.getWidth(), fr.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage=new Canvas(comb);
		comboImage.drawBitmap(page, new Matrix(), null);
		comboImage.drawBitmap(bm, new Matrix(), null);
        comboImage.save();
        // All of fr's children are removed so only the curl view is shown; lisHand re-adds v and
        // txt after the curl.
        fr.removeAllViews();
	    cview=new PageCurlView(NoteMasterPadActivity.this, comb, page);
	    cview.setLayoutParams(fr.getLayoutParams());
	    // Must be true before the thread starts, or the loop would exit at once.
	    thcond=true;
	    // Polls every 500 ms. activate turns true once the curl starts, and each poll after
	    // bFlipping returns to false messages lisHand on the UI thread until lisHand clears
	    // thcond.
	    th=new Thread(new Runnable() {
			@Override
			public void run() {
				while(thcond){
					if (cview.bFlipping)activate=true;
					if (cview.bFlipping==false &&  activate)	lisHand.sendEmptyMessage(0);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		th.start();
		fr.addView(cview);
    	// curlView is posted so it runs after cview has been added to fr.
    	fr.post(new Runnable() {
			@Override
			public void run() {
				cview.curlView();
			}
		});
        if(bm!=null) {
                try{
					File folder=Environment.getExternalStorageDirectory();
					File f=new File(folder,"/NoteMaster/");
					if(!f.exists())  
					{  
						f.mkdirs();  
					} 
					String path=f.getPath();
					int count;
					// A loaded note is overwritten under its intent id. Otherwise setSavedCount
					// reserves the next number, which is 0 for the first note when savedCount is
					// unset.
					if(isaLoad)count=getIntent().getExtras().getInt("id");
					else count=setSavedCount();
					File file=new File(path,count+".PNG");
                    // clearPage copies the typed text into currentContent, so it must come before
                    // saveText. It also clears isaLoad, so the next save gets a new number. The
                    // text is saved before the file is opened, so it is kept when storage fails.
                    clearPage();
                    saveText(currentContent, count);
                    OutputStream fOut = new FileOutputStream(file);
                    // The PNG holds only bm, the capture of v, without the page bitmap under it.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch(Exception e) {e.printStackTrace(); Toast.makeText(this, "Drawing could not be saved", Toast.LENGTH_LONG).show();}
        }
    }
    
    // Clear the page for the new note
    public void clearPage(){
    	// currentContent keeps the text being cleared so that saveText can store it afterwards.
    	currentContent=txt.getText().toString();
    	txt.setText("");
    	drawView.clearView();
    	drawView.postInvalidate();
    	// From here on the page counts as a new note: the next save takes a new number, and delete
    	// only flips.
    	isaLoad=false;
    	currentID=-1;
    }
    // Save the note without showing the fliping effect
    public void saveWitoutCurl(){
    	// Uses the same capture and storage steps as saveNoteAndFlip, but fr keeps its views and
    	// no polling thread starts.
    	drawView.resetCondition();
    	resetButtons();
    	v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.buildDrawingCache(true);
        Bitmap bm=Bitmap.createBitmap(v.getDrawingCache());
		Bitmap comb=Bitmap.createBitmap(fr.getWidth(), fr.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage=new Canvas(comb);
		comboImage.drawBitmap(page, new Matrix(), null);
		comboImage.drawBitmap(bm, new Matrix(), null);
        comboImage.save();
        if(bm!=null) {
                try{
					File folder=Environment.getExternalStorageDirectory();
					File f=new File(folder,"/NoteMaster/");
					if(!f.exists())  
					{  
						f.mkdirs();  
					} 
					String path=f.getPath();
					int count;
					if(isaLoad)count=getIntent().getExtras().getInt("id");
					else count=setSavedCount();
					File file=new File(path,count+".PNG");
                    clearPage();
                    saveText(currentContent, count);
                    OutputStream fOut = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch(Exception e) {e.printStackTrace(); Toast.makeText(this, "Drawing could not be saved", Toast.LENGTH_LONG).show();}
        }
    }
    
 // For Back button pressign event
    public void onBackPressed(){
    	
    	// Stops the loop of any polling thread left from a curl before the activity leaves.
    	thcond=false;
    	// Saves only when something was drawn or non-blank text was typed; an empty page is not
    	// stored.
    	if(drawView.isTouched()==true || !txt.getText().toString().trim().equals("")) {
			firstRun=false;
			saveWitoutCurl();
		}
    	// Set before super.onBackPressed finishes this activity, so the static flag is already
    	// true when the previous screen runs again.
    	NoteMasterActivity.isComeBack=true;
    	super.onBackPressed();
    }
    
    // Eraser state when erase button is invoked
    public void setToErase(){
		// Erasing paints thick white strokes over the drawing rather than removing pixels: 30 px
		// wide, against 5 px for the pencil.
		mPaint.setStrokeWidth(30);
		mPaint.setColor(Color.WHITE);
	}
    // Pencil state when draw button is invoked
	public void setToDraw(){
		mPaint.setStrokeWidth(5);
		mPaint.setColor(0xFF262626);
	}
	// State when type button is invoked
	public void resetButtons(){
		type.setBackgroundResource(R.drawable.type_ic_s);
		draw.setBackgroundResource(R.drawable.draw_bg);
		erase.setBackgroundResource(R.drawable.eraser_bg);
	}
	// To hide the keyboard
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The items have no ids, so onOptionsItemSelected matches them by their title strings, and
    	// renaming one here needs the same change there.
    	MenuItem newN=menu.add("New");
    	MenuItem delete=menu.add("Delete");
    	MenuItem share=menu.add("Share");
    	MenuItem help=menu.add("Help");
    	newN.setIcon(R.drawable.ic_menu_new);
    	delete.setIcon(R.drawable.ic_menu_delete);
    	share.setIcon(R.drawable.ic_menu_share);
    	help.setIcon(R.drawable.ic_menu_about);
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String title=item.getTitle().toString();
		if (title.equals("New")){
			// New saves and curls only when the page has content; on an empty page it does
			// nothing.
			if(drawView.isTouched()==true || !txt.getText().toString().trim().equals("")) {
				firstRun=false;
				saveNoteAndFlip();
			}
		}
		else if (title.equals("Delete")){
			// Follows the same rule as the delete button: stored data is removed only for a loaded
			// note, and the page curls away in both cases.
			if (currentID==-1){
				flipOnly();
			}else{
				deleteContent(currentID);
				flipOnly();
			}
		}
		else if (title.equals("Share")){
			shareNote();
		}
		else if (title.equals("Help")){
			showDialog();
		}
			return super.onOptionsItemSelected(item);
	}

	
	
	/* Gestures for fliping off the pages */
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings within 500 ms of the last accepted one are dropped. For example, a fling at 1200
		// ms after one at 1000 ms is ignored.
		if(lastGesture+500 < System.currentTimeMillis()){
			lastGesture=System.currentTimeMillis();
			// A negative velocityY means an upward fling. Faster than 500 px/s it turns the page,
			// but only when no curl is running (thcond is false). While firstRun is true, any
			// fling qualifies.
			if ((velocityY<-500 && thcond==false) || firstRun==true) {
				if(drawView.isTouched()==true || !txt.getText().toString().trim().equals("")) {
					firstRun=false;
					saveNoteAndFlip();
				}
			}
		}
		return false;
	}

	// Required by the gesture listener interface
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	
	// Pass touch events to the gesture detector
	public boolean onTouchEvent(MotionEvent me) {
		// Activity.onTouchEvent receives only touches that no child view consumed.
		return this.gestureScanner.onTouchEvent(me);
	}
	
	/**
	 * Reserves the next note number: an unset count of -1 becomes 0, and any other count is
	 * increased by one, so 4 becomes 5. The new value is committed before it is returned.
	 */
	public int setSavedCount(){
		int curCount=getSavedCount();
		if (curCount==-1)curCount=0;
		else curCount++;
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor=app_preferences.edit();
		editor.putInt("savedCount", curCount);
		editor.commit();
		return curCount;
    }
	/**
	 * -1 means no note has been numbered yet.
	 */
	public int getSavedCount(){
    	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	return app_preferences.getInt("savedCount", -1);
	}
	
	/**
	 * Stores the text under the note number as its key, replacing any existing entry, such as that
	 * of a loaded note.
	 */
	public void saveText(String content,int count){
    	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor=app_preferences.edit();
    	editor.putString(count+"", content);
    	editor.commit();
    }
    
    /**
     * Writes the "__deleted" marker instead of removing the key, so loadText reads the note as
     * empty. The PNG is removed only if the NoteMaster folder exists.
     */
    public void deleteContent(int index){
    	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor=app_preferences.edit();
    	editor.putString(index+"", "__deleted");
    	editor.commit();
    	File folder=Environment.getExternalStorageDirectory();
		File f=new File(folder,"/NoteMaster/");
		if(f.exists()){  
			File file=new File(f.getPath()+"/"+index+".PNG");
			file.delete();
		}
    	
    }
    /**
     * Curls the current page away without saving and then clears it. clearPage runs after the curl
     * has been set up, and the curl already holds the captured bitmap.
     */
    public void flipOnly(){
    	drawView.resetCondition();
    	resetButtons();
    	v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.buildDrawingCache(true);
        Bitmap bm=Bitmap.createBitmap(v.getDrawingCache());
		Bitmap comb=Bitmap.createBitmap(fr.getWidth(), fr.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage=new Canvas(comb);
		comboImage.drawBitmap(page, new Matrix(), null);
		comboImage.drawBitmap(bm, new Matrix(), null);
        comboImage.save();
        fr.removeAllViews();
	    cview=new PageCurlView(NoteMasterPadActivity.this, comb, page);
	    thcond=true;
	    th=new Thread(new Runnable() {
			@Override
			public void run() {
				while(thcond){
					if (cview.bFlipping)activate=true;
					if (cview.bFlipping==false &&  activate)	lisHand.sendEmptyMessage(0);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		th.start();
		fr.addView(cview);
    	fr.post(new Runnable() {
			@Override
			public void run() {
				cview.curlView();
			}
		});
    	clearPage();
    }
    
    /**
     * Share the note
     */
    public void shareNote(){
    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	// Shares only the typed text; the drawing is not attached.
    	sendIntent.putExtra(Intent.EXTRA_TEXT, txt.getText().toString());
    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, "NoteMaster");
        startActivity(Intent.createChooser(sendIntent, "Share Note"));
    }
    
    // Load webview to show the help
    private void showDialog(){
    	WebView webv=new WebView(this);
    	// The help page comes from the app's assets. Because the dialog is not cancelable, only
    	// the OK button closes it.
    	webv.loadUrl("file:///android_asset/index.html");
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setView(webv);
    	builder.setCancelable(false);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
		alert.show();
    }
}
