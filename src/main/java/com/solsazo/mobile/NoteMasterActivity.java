/*
 * Lists saved notes and lets the user open, create or delete them, with ad loading, an about page
 * and a rating prompt around that list. Notes are read from default shared preferences, where the
 * key is the decimal note index, the value is the note text and "savedCount" holds the highest
 * index used. onCreate loads them into the content list, and EfficientAdapter holds that same list
 * object, so any change to content must be followed by notifyDataSetChanged. deleteContent and
 * onResume are the points that change the list after startup, and the same pad activity is opened
 * for both new and existing notes.
 */
package com.solsazo.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bewogdsq.sevlyszj94640.ApSmartWall;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored note indices are never reused or shifted: a deleted note keeps its key with the value
 * "__deleted", so a list position and a stored index can differ.
 */
public class NoteMasterActivity extends Activity {
	ImageView background;
	/**
	 * This list object is shared with the adapter, so it must be cleared and refilled in place
	 * rather than replaced.
	 */
	public List<DataItem> content = new ArrayList<DataItem>();
	private EfficientAdapter adap;
	
	/**
	 * Highest stored note index, read from "savedCount"; -1 means nothing has been saved yet.
	 */
	int entryCount=0;
	private InterstitialAd interstitial;
	private ApSmartWall apSmartWall;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.front_main);
        
        background=(ImageView)findViewById(R.id.imageView1);
        // Must run after background is looked up on the line above, because it sets that view's
        // drawable.
        applyCorrectlayout();
        // The count has to be read before loadText, which loops up to it.
        entryCount=getSavedCount();
        
        loadText();
        
        ListView lv=(ListView)findViewById(R.id.listv);
       
        // The adapter keeps a reference to content rather than a copy, so edits to content show up
        // after notifyDataSetChanged.
        adap=new EfficientAdapter(NoteMasterActivity.this, content);
         
    
        lv.setAdapter(adap);
        
        // Rows created by the adapter read this static typeface when their TextView is first
        // inflated.
        face=Typeface.createFromAsset(getAssets(), "fonts/Neucha.ttf");
    
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					// The list position is mapped to the stored note index, because deleted notes
					// leave gaps in the stored numbering.
					showNote(content.get(position).getIndex());
					
				}
        });
        
        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
        				public  void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        				menu.setHeaderTitle("Options");
        				// onContextItemSelected matches this exact title text, so the two strings
        				// must stay the same.
        				menu.add("Delete");
        				}
        				 	
        			});
        
        
        ImageButton newButton=(ImageButton)findViewById(R.id.button_new);
        View.OnClickListener listner=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.button_new){
					// No "id" extra is added here, unlike showNote, so the pad activity is opened
					// without a note to load.
					Intent intent=new Intent(NoteMasterActivity.this,NoteMasterPadActivity.class);                        
                    startActivity(intent);
				}
			
			}
		};
		newButton.setOnClickListener(listner);
		
		//ads
		AdView adView = (AdView)this.findViewById(R.id.showAds);
		adView.loadAd(new AdRequest());
		
		// Interstitial ad
		// Create an interstitial.
		interstitial= new InterstitialAd(this,"YOUR_AD_UNIT_ID");
		// Create ad request
		AdRequest adRequest=new AdRequest();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
			
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			
			}

			@Override
			public void onReceiveAd(Ad arg0) {
			
			}
		});

		
    	// The wall ad is only created on API level ECLAIR_MR1 or later; on older devices
    	// apSmartWall stays null.
    	if(apSmartWall==null){
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1){	       
		    	apSmartWall = new ApSmartWall(NoteMasterActivity.this, null);	        	      
		    	apSmartWall.startSmartWallAd();
		    
        	}
		
		
    	}
		
    }
    /**
     * Takes a list position, not a stored index. Writing "__deleted" instead of removing the key
     * keeps later indices and "savedCount" valid, and loadText skips that value.
     */
    public void deleteContent(int index){
    	int id=content.get(index).getIndex();
    	
    	 SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
         SharedPreferences.Editor editor = app_preferences.edit();
    	
    	editor.putString(""+id,"__deleted");
    	editor.commit();
    	
    	
    	
    	//remove image
    	File location=Environment.getExternalStorageDirectory();
    	// A note's image is stored as "<index>.PNG" in the NoteMaster folder on external storage;
    	// it is only deleted if that folder exists.
    	File directory=new File(location,"/NoteMaster/");
    	if(directory.exists()){
    		File file=new File(directory.getPath()+"/"+id+".PNG");
    		file.delete();
    	}
    	

    	// Removing from content also removes the row from the adapter, because both hold the same
    	// list.
    	content.remove(index);
    	adap.notifyDataSetChanged();
    	
    
    }
    
    /**
     * Rebuilds content from preferences for indices 0 through entryCount inclusive, skipping
     * tombstones. For example, with savedCount 2 and values "hi", "__deleted" and "  ", the result
     * is two items: index 0 "hi" and index 2 "Drawing..".
     */
    public void loadText(){
    	content.clear();
    	if(entryCount!=-1){//-1 means no stored data
        for(int i=0;i<=entryCount;i++){
            
            SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
            
            // A missing key falls back to "Drawing", which is then shown as a note with that text.
            String line=app_preferences.getString(""+(i),"Drawing");
            if(!line.equals("__deleted")){
            	
            	DataItem item=new DataItem();
            	
            	// Text that is blank after trimming is shown as "Drawing..", so an entry with no
            	// words still gets a visible row.
            	if(line.trim().equals(""))item.setContent("Drawing..");
            	else item.setContent(line.trim());
            	
            	item.setIndex(i);
            	
            	content.add(item);
            }
            
            
          }
    }
    	
    }
    
    /**
     * Appends one stored note to the end of content using the same rules as loadText. It does not
     * refresh the adapter and does not check whether that index is already in the list.
     */
    public void loadSingleText(int location){
    		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
            
            String line=app_preferences.getString(""+(location),"Drawing");
            if(!line.equals("__deleted")){
            	
            	DataItem item=new DataItem();
            	
            	if(line.trim().equals(""))item.setContent("Drawing..");
            	else item.setContent(line.trim());
            	
            	item.setIndex(location);
            	
            	content.add(item);
            }
    }

    public void showNote(int id){     
        Intent intent=new Intent(NoteMasterActivity.this,NoteMasterPadActivity.class);
        intent.putExtra("id",id);
        
        startActivity(intent);
    }
    
    /**
     * Returns -1 when nothing has been stored, and loadText then adds no items.
     */
    public int getSavedCount(){
        
    	 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
       
         return pref.getInt("savedCount", -1);
    }
    
    
    public  boolean onContextItemSelected(MenuItem item){

        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        // info.position is the list position, which deleteContent turns into the stored index
        // itself.
        if(item.getTitle().equals("Delete"))deleteContent(info.position);
    

        return super.onContextItemSelected(item);
    }

    
    static Typeface face;
    /**
     * Builds list rows from the shared DataItem list, showing each item's content text in the
     * bundled typeface.
     */
    public static class EfficientAdapter extends BaseAdapter implements Filterable {
        private LayoutInflater mInflater;
        private Bitmap mIcon1;
        private List<DataItem> list;
        private Context context;
        
        
        static class ViewHolder {
            TextView textLine;
          
        }

        public EfficientAdapter(Context context,List<DataItem> contents) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            this.context=context;
            this.list=contents;
        }

        public int getCount() {
        
        
            return list.size();
        }

        public Object getItem(int position) {
            
        	return list.get(position);
        }

        /**
         * Every row reports id 0, so callers must use the position to find a note.
         */
        public long getItemId(int position) {
        
        
            return 0;
        }

      

        //create a new view for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
        
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no
            // need to re-inflate it. We only inflate a new View when the
            // convertView supplied by ListView is null.
            if (convertView == null) {
                // Only new rows are inflated; the typeface is set once here, and recycled rows
                // keep it.
                convertView = mInflater.inflate(R.layout.list_bg, null);

                // Creates a ViewHolder and stores a reference to the child
                // view we want to bind data to.
                holder = new ViewHolder();
                holder.textLine = (TextView) convertView.findViewById(R.id.contents);
                holder.textLine.setTypeface(face);

                // Bind the data efficiently with the holder.
                holder.textLine.setText(list.get(position).getContent().toString());
              
                
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView.
                holder = (ViewHolder) convertView.getTag();
               
                // A recycled row still shows the text of its previous item, so the text must be
                // set again on every call.
                holder.textLine.setText(list.get(position).getContent().toString());
                
                
            }

            return convertView;
        }

		@Override
		public Filter getFilter() {
			return null;
		}

    }
    /**
     * Static, so other components can set it before this activity resumes; onResume clears it
     * after one reload.
     */
    static boolean isComeBack=false;
    @Override
    protected void onResume(){
       // The list is reloaded only when the flag is set; entryCount is read again first because
       // new notes may have raised "savedCount".
       if(isComeBack){
    	   isComeBack=false;
    	   entryCount=getSavedCount();
    	   loadText();
    	   adap.notifyDataSetChanged();
       }
    	
    	
    	super.onResume();
    }
    
    /**
     * Picks a background drawable from the screen height in inches.
     */
    public void applyCorrectlayout(){
   	 DisplayMetrics metrics = new DisplayMetrics();
        
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        
        int height=metrics.heightPixels;

        
        // The height is divided by xdpi. For example, 800 px at 240 xdpi gives about 3.33
        // inches, which selects back2.
        double h_inch=height/metrics.xdpi;
        
        
        // Default for heights the branches below do not cover, such as anything over 8.0 inches.
        background.setBackgroundResource(R.drawable.back2);
        // The ranges share their end values; at exactly 2.8 the first branch wins because the
        // chain stops at the first match.
        if(h_inch<=2.8){
        	background.setBackgroundResource(R.drawable.back1);
        }
        else if(h_inch>=2.8 && h_inch<=3.5){
        	background.setBackgroundResource(R.drawable.back2);
        }
        else if(h_inch>=3.5 && h_inch<=4.4){
        	background.setBackgroundResource(R.drawable.back2);
        }
        else if(h_inch>=4.4 && h_inch<=5.5){
        	background.setBackgroundResource(R.drawable.back2);
        }
        else if(h_inch>=5.5 && h_inch<=6.8){
        	background.setBackgroundResource(R.drawable.back3);
        }
        else if(h_inch>=6.8 && h_inch<=8.0){
        	background.setBackgroundResource(R.drawable.back4);
        }
    }
    
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	
    	 // onOptionsItemSelected matches these exact titles, so they must be kept the same in both
    	 // places.
    	 MenuItem about=menu.add("About");
         MenuItem rate=menu.add("Rate");
         MenuItem moreApps=menu.add("More Apps!");
         
         rate.setIcon(R.drawable.ic_menu_rate);
         about.setIcon(R.drawable.ic_menu_about);
         moreApps.setIcon(R.drawable.ic_menu_otherapps);
         
         return super.onCreateOptionsMenu(menu);
	}
    
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	
    	if(item.getTitle().equals("About")){
    		showDialog();
    	
    	}else if(item.getTitle().equals("Rate")){
    		showRateDialog("Message from developer","Your feedback is very important to us. Please give us a 5 star rating. if you have any problem with our app,please don't leave low rating. Contact us via support@mail.example and we will fix them ASAP. \n\n------------------------\n There is an improved version of the NoteMaster called \"NoteBook HD\" in the Google Play store. just try it, you will love it:)\nthank you.");
    	}
    	else if(item.getTitle().equals("More Apps!")){
    		Intent oapps=new Intent(this,OtherAppsList.class);
    		startActivity(oapps);  		
    	
    	}
    	
		return super.onOptionsItemSelected(item);
	}
    
    /**
     * Setting the dialog as not cancelable means only the OK button closes the about page.
     */
    private void showDialog() {
    	// Show the bundled about page in a web view
    	WebView webv = new WebView(this);
    	webv.loadUrl("file:///android_asset/index.html");
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setView(webv);
    	builder.setCancelable(false);
    	builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
    	}
    	});

    	AlertDialog alert = builder.create();
    	alert.show();

    	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On the first back press ever, showEndMessage shows the rating dialog, stores "isshown"
		// and returns false, so the event is consumed and the screen stays open. Later presses go
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The first back shows the rate dialog once and keeps the screen open.
			if(event.getRepeatCount()==0 && !showEndMessage())return true;
			
		}

		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * Returns the flag as it was before this call, which is false only the first time.
     */
    private boolean showEndMessage(){
    	
    	SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(this); 
        boolean isShown=pref1.getBoolean("isshown", false);
        
        if(!isShown){
      
                showRateDialog("Message from developer","Your feedback is very important to us. Please give us a 5 star rating. if you have any problem with our app,please don't leave low rating. Contact us via support@mail.example and we will fix them ASAP. \n\n------------------------\n There is an improved version of the NoteMaster called \"NoteBook HD\" in the Google Play store. just try it, you will love it:)\nthank you.");
                SharedPreferences.Editor editor1 = pref1.edit();
        	    editor1.putBoolean("isshown",true);
        	    editor1.commit();
        }
		  return isShown; 
        
    }
    
    /**
     * Opens this app's store page; if no app can handle the market link, the exception is caught
     * and logged and nothing is shown.
     */
    private void goToRate() {
    	
   	 Intent intent = new Intent(Intent.ACTION_VIEW);
	 intent.setData(Uri.parse("market://details?id=com.solsazo.mobile"));
     try {
         startActivity(intent);
     } catch (ActivityNotFoundException e) {e.printStackTrace();}
  
}
    
    private void goToNoteBook() {
    	
      	 Intent intent = new Intent(Intent.ACTION_VIEW);
   	 intent.setData(Uri.parse("market://details?id=com.solsazo.notebook"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
     
   }
    
    private void showRateDialog(String title, String message) {

		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

		myAlertDialog.setTitle(title);

		myAlertDialog.setMessage(message);

		// The positive button opens this app's store page, and the negative button opens the store
		// page for the package in goToNoteBook.
		myAlertDialog.setPositiveButton(
				"Rate this App",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						goToRate();

					}

				});

		myAlertDialog.setNegativeButton("Download NoteBook HD",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					goToNoteBook();
						
					}
				});

		myAlertDialog.show();

	}
  
    /**
     * Shows the interstitial and then lets the activity finish.
     */
    @Override
	public void onBackPressed() {

		interstitial.show();
		super.onBackPressed();

	}
    
}
