/*
 * Shows a baseball standings table. onCreate starts DownloadStandingsJson, whose background step
 * fetches JSON into the shared json field. Its UI-thread step copies each team's values into
 * parallel string arrays and then calls SetUpTable. SetUpTable builds 30 team rows and calls
 * SetUpHeader before each row, so a league header row is inserted before every group of five
 * teams. A boolean resource decides whether the ad banner loads or is shrunk to nothing.
 */
package com.zenridor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenridor.bravesbaseballalarmfree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsActivity extends Activity {
	
	/**
	 * Set from the R.bool.is_app_free resource in onCreate; the false default only holds before
	 * that.
	 */
	boolean is_app_free = false;
	
	JSONParser jParser;
	/**
	 * Written by doInBackground off the UI thread and read only afterwards in onPostExecute.
	 */
	JSONObject json;
	
	TableLayout table_layout;
	
	//standings JSon info
    final String url = "http://standings-service.example/mlbstandings"; 
    // JSON Node names 
    final String TAG_STANDING = "standing"; 
    final String TAG_FIRSTNAME = "first_name"; 
    final String TAG_LASTNAME = "last_name"; 
    final String TAG_WON = "won"; 
    final String TAG_LOST = "lost";
    final String TAG_WINPCT = "win_percentage";
    final String TAG_GB = "games_back";
    final String TAG_STREAK = "streak";
    final String TAG_LASTTEN = "last_ten";
    
    /**
     * Holds the "standing" array once parsing succeeds; stays null if the download produced no
     * usable JSON.
     */
    JSONArray standings = null;
    
    //teams' info
    String[] firstname = new String[50];
    /**
     * The arrays are parallel: index i holds one team's values across all eight, filled in the
     * order the JSON array lists them.
     */
    String[] lastname = new String[50];
    String[] won = new String[50];
    String[] lost = new String[50];
    String[] pct = new String[50];
    String[] gb = new String[50];
    String[] streak = new String[50];
    String[] lastten = new String[50];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standings);
		// Show the Up button in the action bar.
		setupActionBar();
		
		//find whether it is a free version or paid version
		is_app_free = getResources().getBoolean(R.bool.is_app_free);
		
		//use for creating table
		table_layout = (TableLayout) findViewById(R.id.tableLayout1);
		
		// The toast is shown before the task starts, so the user sees it while the network request
		// runs.
		Toast.makeText(this, getString(R.string.standings_wait),
				Toast.LENGTH_LONG).show();
		new DownloadStandingsJson().execute();
		
		if(is_app_free){
			//admob settings
			AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build(); 
	        adView.loadAd(adRequest);
		}
		else{
			AdView adView = (AdView) this.findViewById(R.id.adView);
			// In the paid build the banner stays in the layout but gets zero width and height, so
			// it takes no space.
			adView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		}
	}
	
	private class DownloadStandingsJson extends AsyncTask<String, Void, String>{
    	@Override
		protected String doInBackground(String... params) {
    		jParser = new JSONParser();
	        // Runs on a worker thread, since a network fetch on the UI thread is not allowed.
	        json = jParser.getJSONFromUrl(url);
			return "done";
		}
    	
    	@Override
		protected void onPostExecute(String result) {
			
			 try {
                 // onPostExecute runs on the UI thread, so SetUpTable can add views here.
                 standings = json.getJSONArray(TAG_STANDING);

                 // throws if the standings array is empty
                 standings.getJSONObject(0);

                 // Caps copying at the 50 array slots, so a longer standings list drops its extra
                 // teams instead of overflowing.
                 int count = Math.min(standings.length(), firstname.length);
                 for (int i = 0; i < count; i++) {
                     firstname[i] = standings.getJSONObject(i).getString(TAG_FIRSTNAME);
                     lastname[i] = standings.getJSONObject(i).getString(TAG_LASTNAME);
                     won[i] = standings.getJSONObject(i).getString(TAG_WON);
                     lost[i] = standings.getJSONObject(i).getString(TAG_LOST);
                     pct[i] = standings.getJSONObject(i).getString(TAG_WINPCT);
                     gb[i] = standings.getJSONObject(i).getString(TAG_GB);
                     streak[i] = standings.getJSONObject(i).getString(TAG_STREAK);
                     lastten[i] = standings.getJSONObject(i).getString(TAG_LASTTEN);
                 } 
                 // Runs only when every field of every copied team parsed; any JSONException skips
                 // the whole table.
                 SetUpTable();
             } catch (JSONException e) {
                 e.printStackTrace();
             }
			
		}
	}
	
	private void SetUpTable(){
		// Thirty rows in groups of five give six league sections, one for each string SetUpHeader
		// reads.
		int rows = 30;
		int col = 7;
		
		String text = "Set";
		
		for(int i = 1; i <= rows; i++){
			TableRow row = new TableRow(this);
			
			row.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Called before the team row is added, so for i = 1, 6, 11, 16, 21 and 26 the header
			// lands directly above that team.
			SetUpHeader(i);
			for(int j =1; j <=col; j++){
				TextView tv = new TextView(this);
				tv.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
				tv.setBackgroundResource(R.drawable.cell_shape);
				tv.setPadding(5, 5, 5, 5);
				
				if (j == 1){
					// Column j maps to one array and row i reads index i-1, so rows cover teams 0
					// to 29.
					text = lastname[i-1];
				}
				else if (j == 2){
					text = won[i-1];
				}
				else if (j == 3){
					text = lost[i-1];
				}
				else if (j == 4){
					text = pct[i-1];
				}
				else if (j == 5){
					text = gb[i-1];
				}
				else if (j == 6){
					text = streak[i-1];
				}
				else if (j == 7){
					text = lastten[i-1];
				}
				tv.setText(text);
				row.addView(tv);
			}
			table_layout.addView(row, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	private void SetUpHeader(int i){
		int col = 7;
		
		String text = "Set";
		String[] leagues = new String[] {getString(R.string.league_1), getString(R.string.league_2), getString(R.string.league_3), getString(R.string.league_4), getString(R.string.league_5), getString(R.string.league_6)};
		
		// Matches i = 1, 6, 11, 16, 21, 26. For i = 26, (26-1)/5 = 5 picks league_6, the last of
		// the six names.
		if ((i-1) % 5 == 0) {
			
			//for adding leagues
			TableRow hrow = new TableRow(this);
			
			for(int j = 1; j <=col; j++){
				hrow.setLayoutParams(new ViewGroup.LayoutParams(
	                    ViewGroup.LayoutParams.FILL_PARENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView tv = new TextView(this);
				tv.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
				tv.setBackgroundResource(R.drawable.cell_header_shape);
				// Header cells get their own background and text colour, which team cells do not
				// set.
				tv.setTextColor(getResources().getColor(R.color.StandingsText));
				
				tv.setPadding(5, 5, 5, 5);
				
				if (j == 1){
					text = leagues[(i - 1) / 5];
				}
				else if (j == 2){
					text = getString(R.string.standings_won);
				}
				else if (j == 3){
					text = getString(R.string.standings_lost);
				}
				else if (j == 4){
					text = getString(R.string.standings_pct);
				}
				else if (j == 5){
					text = getString(R.string.standings_gb);
				}
				else if (j == 6){
					text = getString(R.string.standings_strk);
				}
				else if (j == 7){
					text = getString(R.string.standings_l10);
				}
				tv.setText(text);
				
				
				
				hrow.addView(tv);
				
			}
			
			table_layout.addView(hrow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// getActionBar exists only from Honeycomb onward, so older devices skip the Up button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
			case android.R.id.home:
				// This ID represents the Home or Up button. In the case of this
				// activity, the Up button is shown. Use NavUtils to allow users
				// to navigate up one level in the application structure.
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		// Any item other than Home is passed to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
