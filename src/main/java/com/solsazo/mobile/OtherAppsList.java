/*
 * Shows a fixed list of five other apps, each with a title, description and icon, and opens the
 * matching market link when a row is tapped. The four static arrays are parallel: index i in each
 * one describes the same app, so they have to keep the same length and order.
 */
package com.solsazo.mobile;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists other apps and opens their market pages
 *
 */
public class OtherAppsList extends ListActivity{
	
	// Constants to products list
	static final String[] APP_TITLES = new String[] {"Face Mood Scanner", "Face Mood Detector",
	  "Magic 8 Crystal Ball","Real Digital Clock","When You Get Old" }; // titles
	/**
	 * Read by list position in getView, so it needs one entry for each title.
	 */
	static final String[] APP_DES = new String[] {
		"Scans a picture of your face and identify your mood!","Guess your mood by analyzing a photo!",
		"Innovative fortune telling app","Turns your Android device into a Digital Clock",
		"See how would you look like in 20 years from now"}; // Descriptions
	static final int[] APP_ICONS = new int[] {R.drawable.facemoodscanner,
		R.drawable.mooddetector,R.drawable.crystal,R.drawable.digitalclock,
		R.drawable.whenyougetold}; // Icons
	/**
	 * Despite the name, these entries are full market: URIs for ACTION_VIEW, not bare package
	 * names.
	 */
	static final String[] APP_PACKAGES = new String[] {
		"market://details?id=com.example.apps.facemoodscanner",
		"market://details?id=com.example.apps.facemooddetector",
		"market://details?id=com.example.apps.crystal",
		"market://details?id=com.example.apps.digitalclock",
		"market://details?id=com.example.apps.wygo"}; // Unique Packages
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The titles array sets the row count; the other arrays are read at the same positions.
		setListAdapter(new OtherAppsAdapter(this,APP_TITLES));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		// If no app can handle the market URI, the exception is caught and only logged, so the tap
		// has no visible effect.
		intent.setData(Uri.parse(APP_PACKAGES[position]));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Custom list with custom icon and description
	 */
	class OtherAppsAdapter extends ArrayAdapter<String> {
		private final Context context;
		  private final String[] values;

		  public OtherAppsAdapter(Context context, String[] values) {
		    super(context, R.layout.other_apps_list, values);
		    this.context = context;
		    this.values = values;
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A new row is inflated for every call; convertView is not reused.
		    View rowView = inflater.inflate(R.layout.other_apps_list, parent, false);
		    TextView textView = (TextView) rowView.findViewById(R.id.oap_label);
		    TextView des = (TextView) rowView.findViewById(R.id.oap_des);
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.oap_logo);
		    textView.setText(values[position]);
		    des.setText(APP_DES[position]);
		    imageView.setImageResource(APP_ICONS[position]);
		    return rowView;
		  }
		}

}
