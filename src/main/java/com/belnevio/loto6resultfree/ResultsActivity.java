/*
 * Shows lottery draw results in a list limited to a range of draw numbers, with two overlay lists
 * for choosing the range's start and end. Each draw is an ArrayList row from MyApp.resultStore,
 * read by position: 0 is the draw number, 1 to 6 and 8 are drawn numbers, 10 is a dash-separated
 * year-month-day date, and 11 to 14 are hit counts and prizes. initResults loads the first range
 * and builds the result list. onCreate wires each picker to set fromDraw or toDraw and call
 * reloadResults, and the two options menu items open those pickers. onResume registers the
 * activity in MyApp.resultsActivity, which onDestroy clears, and starts MyApp.fetchResults with
 * toDraw.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import extra2020.MyCommon.MyCommon2020;
import extra2020.MyCommon.MyDeviceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ResultsActivity extends AppCompatActivity {

	ListView resultList;
	/**
	 * Each picker list is shown and hidden together with its header view through setPickerVisible.
	 */
	PickerListView fromPicker,toPicker;
	ViewGroup fromPickerHeader,toPickerHeader;
	ResultAdapter resultAdapter;
	PickerAdapter fromAdapter,toAdapter;
	/**
	 * Rows for the current fromDraw..toDraw range; reloadResults replaces the whole list and
	 * passes the new one to resultAdapter.
	 */
	List<ArrayList> draws;
	/**
	 * Every record, shared as one list instance by both picker adapters, so a picker's click
	 * position indexes straight into it.
	 */
	List<ArrayList> pickerItems;

	Locale locale;
	/**
	 * Set in onResume from the default locale; "ja" selects the Japanese strings in the menu
	 * titles and both adapters, and any other value selects English.
	 */
	String language;

	Menu optionsMenu;

	Random random = new Random();

	/**
	 * Draw numbers bounding the range passed to queryDraws; toDraw is also the value handed to
	 * fetchResults.
	 */
	int fromDraw,toDraw;
	/**
	 * Pixel sizes from MyApp.scaleForScreen, applied with COMPLEX_UNIT_PX so the platform does not
	 * scale them a second time.
	 */
	int numberTextSize,fixTextSize,detailTextSize,pickerTextSize;

	/**
	 * Each format takes the draw number, then the year, month and day parts of the split date.
	 */
	final String headerJa = "　　第 %s 回 ロト6 当選番号     %s. %s. %s.抽選";
	final String headerEn = "　No.%s Takarakuji Loto 6 Winning Numbers drawed on %s. %s. %s.";

	final String fromLabelJa = "　第 %s 回　（抽選日：%s.%s.%s.）　から　";
	final String fromLabelEn = "　From No.%s draw（date：%s.%s.%s.）　　";
	final String toLabelJa = "　第 %s 回　（抽選日：%s.%s.%s.）　まで　";
	final String toLabelEn = "　To  No.%s draw（date：%s.%s.%s.）　　" ;

	/**
	 * i picks the menu item by its position (0 is the start, 1 is the end), and other values are
	 * ignored. The call does nothing until onCreateOptionsMenu stores optionsMenu, which is why
	 * that method applies both titles again.
	 */
	public void setMenuItemTitle(int i,int no){
		if(optionsMenu != null){
			if(i == 0){
				optionsMenu.getItem(0).setTitle(String.format(language.equals("ja") ? "第%d回から":"From No.%d",no));
			}
			else if(i == 1){
				optionsMenu.getItem(1).setTitle(String.format(language.equals("ja") ? "第%d回まで":"To  No.%d ",no));
			}
		}
	}

	/**
	 * which is 1 for the start picker and 2 for the end picker. The null checks let this run
	 * before the views have been looked up.
	 */
	public void setPickerVisible(int which,boolean flag){
		if(which == 1){
			if(flag == false){
				if(fromPicker != null)  	fromPicker.setVisibility(View.GONE);
				if(fromPickerHeader != null) fromPickerHeader.setVisibility(View.GONE);
			}
			else{
				if(fromPicker != null) fromPicker.setVisibility(View.VISIBLE);
				if(fromPickerHeader != null) fromPickerHeader.setVisibility(View.VISIBLE);
			}
		}
		else if(which == 2){
			if(flag == false){
				if(toPicker != null) 	toPicker.setVisibility(View.GONE);
				if(toPickerHeader != null) toPickerHeader.setVisibility(View.GONE);
			}
			else{
				if(toPicker != null) toPicker.setVisibility(View.VISIBLE);
				if(toPickerHeader != null) toPickerHeader.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The first call builds the result list; later calls reload the picker records and the result
	 * rows. The else branch needs onCreate to have finished, because pickerItems and both picker
	 * adapters are created there.
	 */
	public void initResults(){
		// Decided before draws is replaced below, because draws stays null only until the first
		// load.
		boolean firstLoad = draws == null;

		draws = MyApp.resultStore.queryDraws(0,0); //initial load
		// The range is taken from the loaded rows: if they come back as draws 30 down to 12,
		// fromDraw becomes 12 and toDraw becomes 30. An empty result throws here.
		fromDraw = Integer.valueOf(draws.get(draws.size()-1).get(0).toString());
		toDraw = Integer.valueOf(draws.get(0).get(0).toString());

		setMenuItemTitle(0,fromDraw);
		setMenuItemTitle(1,toDraw);

		if(firstLoad){
			resultAdapter = new ResultAdapter(draws,this);
			resultList = (ListView)findViewById(R.id.listview_res);

			ListViewHelper.setup(resultList);
			resultList.setAdapter(resultAdapter);

			resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
				// onScroll never computes -1, so the first callback always counts as a change and
				// gets reported.
				public int lastScrollState = -1; //初期値
				public int scrollState;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// 2: at top, 1: at bottom, 0: neither
					if( firstVisibleItem ==0 ) {
						View vi =resultList.getChildAt(0);
						if( vi != null && vi.getTop() == 0 ){
							scrollState =2;
						}
						else{
							scrollState =0;
						}
					}
					else if( firstVisibleItem + visibleItemCount == totalItemCount ){
						View vi = resultList.getChildAt(resultList.getChildCount()-1);
						// Counts as the bottom only when the last child's lower edge is exactly at
						// the list's height, that is, fully scrolled down.
						if( vi != null && vi.getBottom() == resultList.getHeight() ){
							scrollState =1;
						}
						else{
							scrollState =0;
						}
					}
					else{
						scrollState =0;
					}

					// Only changes between top, bottom and neither are passed on, not every scroll
					// event.
					if( scrollState != lastScrollState ){
						MyCommon2020.scrollViewDidScroll((ListView)view,ResultsActivity.this,scrollState);
						lastScrollState =scrollState;
					}
				}
			});

		}
		else{
			// The old list is emptied while the adapters still hold it; they are pointed at the
			// new list just below.
			pickerItems.clear();
			pickerItems = MyApp.resultStore.queryDraws(-1, -1); //all recods
			fromAdapter.setItems(pickerItems );
			toAdapter.setItems(pickerItems );
			// Queries with the existing fromDraw and toDraw, which were just reset above.
			reloadResults();
		}
	}

	/**
	 * The adapter gets a new list each time, so it never keeps a reference to the cleared one.
	 */
	public void reloadResults(){
		if(draws != null) draws.clear();
		draws = MyApp.resultStore.queryDraws(fromDraw,toDraw);
		if(resultAdapter != null){
			resultAdapter.setItems(draws);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);

		// Hides whichever action bar the activity actually has.
		if(getActionBar() == null){
			this.getSupportActionBar().hide();
		}
		else{
			this.getActionBar().hide();
		}

		// Runs before the pickers are built, which is fine because the first-load path uses
		// neither pickerItems nor the picker adapters.
		initResults();

		//================================================ from picker
		fromPicker = (PickerListView)findViewById(R.id.listview_from);
		fromPickerHeader = (ViewGroup)findViewById(R.id.pick_header);
		// Both pickers start hidden until their menu item is chosen.
		setPickerVisible(1, false);
		((Button)findViewById(R.id.btn_pickcancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPickerVisible(1, false);
			}
		});
		fromPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Picker positions match pickerItems rows because this adapter was given that same
				// list.
				fromDraw = Integer.valueOf(pickerItems.get(position).get(0).toString());
				setMenuItemTitle(0,fromDraw);
				reloadResults();
				setPickerVisible(1, false);
			}
		});

		//================================================ to picker
		toPicker = (PickerListView)findViewById(R.id.listview_to);
		toPickerHeader = (ViewGroup)findViewById(R.id.pick_header2);
		setPickerVisible(2, false);
		((Button)findViewById(R.id.btn_pickcancel2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPickerVisible(2, false);
			}
		});
		toPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Same pattern for the end of the range; no check keeps toDraw above fromDraw.
				toDraw = Integer.valueOf(pickerItems.get(position).get(0).toString());
				setMenuItemTitle(1,toDraw);
				reloadResults();
				setPickerVisible(2, false);
			}
		});

		//================================================
		pickerItems = MyApp.resultStore.queryDraws(-1, -1); //all recods
		fromAdapter = new PickerAdapter(pickerItems,this,1);
		fromPicker.setAdapter(fromAdapter);

		toAdapter = new PickerAdapter(pickerItems,this,2);
		toPicker.setAdapter(toAdapter);

		// Text sizes are computed after the adapters are built; getView reads the fields each time
		// it runs, and the picker rows read them when inflated.
		MyApp.initScreenMetrics();

		numberTextSize = MyApp.scaleForScreen(22);
		detailTextSize = MyApp.scaleForScreen(15);
		fixTextSize    = MyApp.scaleForScreen(17);
		pickerTextSize = MyApp.scaleForScreen(22);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 match the cases in onOptionsItemSelected, and setMenuItemTitle finds
		// them by position. These fixed titles are overwritten at once.
		menu.add(0, 0, 0, "第12回から");
		menu.add(0, 1, 1, "第30回まで");
		optionsMenu = menu;
		setMenuItemTitle(0,fromDraw);
		setMenuItemTitle(1,toDraw);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.resultsActivity = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case 0:
			{
				setPickerVisible(1,true);
			}
			break;
			case 1:
			{
				setPickerVisible(2,true);
			}
			break;
			default:
			// Returns false for items this code did not add, so they are handled elsewhere.
			ret = false;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		locale = Locale.getDefault();
		language = locale.getLanguage();
		// Registered on every resume so MyApp can reach the visible instance; onDestroy sets it
		// back to null.
		MyApp.resultsActivity = this;

		if(MyDeviceInfo.isNetOK){
			Log.i(MyApp.tag,"Internet Connection OK!");
			// Skips the fetch while a previous one is still in progress.
			if(! MyApp.fetching){
				MyApp.fetchResults(MyDeviceInfo.getUID(), toDraw);
			}
		}
		else{
			Log.i(MyApp.tag, "No Internet Connection!");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyCommon2020.viewControlChangedTo_withInter(this, true);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

		/**
		 * Rows for one picker; mode 1 formats them as range starts and mode 2 as range ends.
		 */
		public class PickerAdapter extends BaseAdapter {
			List<ArrayList> items = new ArrayList<ArrayList>();
			LayoutInflater inflater = null;
			int mode;

			public PickerAdapter(List<ArrayList> initialItems,Context context,int mode) {
				// Keeps the caller's list itself, so changes to pickerItems show up here.
				items = initialItems;
				inflater =LayoutInflater.from(context);
				this.mode = mode;
			}
			public void setItems(List<ArrayList> items){
				this.items = items;
				notifyDataSetChanged();
			}

			public int getCount(){
				return items.size();
			}
			public Object getItem(int position) {
				return items.get(position);
			}
			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				PickerViewHolder holder;
				// Background, colour and size are set only when a row is inflated; recycled rows
				// already carry them.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.pickerrow, null);
					holder = new PickerViewHolder();
					holder.text = (TextView)convertView.findViewById(R.id.txt_pick);
					convertView.setTag(holder);
					convertView.setBackground(new ColorDrawable(Color.parseColor("#DDFFFFFF")));
					holder.text.setTextColor(Color.BLACK);

					holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,pickerTextSize);
					holder.text.setTypeface(null, Typeface.NORMAL);
				} else {
					holder = (PickerViewHolder)convertView.getTag();
				}

				ArrayList draw = items.get(position);
				// The date must have at least three dash-separated parts, or indexing ymd throws.
				String[] ymd = draw.get(10).toString().split("-");

				// Any other mode leaves a recycled row's old text in place.
				if(mode == 1){
					holder.text.setText(String.format(language.equals("ja")?fromLabelJa:fromLabelEn, draw.get(0), ymd[0], ymd[1], ymd[2]));
				}
				else if(mode == 2){
					holder.text.setText(String.format( language.equals("ja")?toLabelJa:toLabelEn ,draw.get(0),ymd[0],ymd[1],ymd[2]));
				}


				return convertView;
			}
		}

	static class PickerViewHolder {
		TextView text;
	}


	/**
	 * Result rows, with a separate layout for the first row.
	 */
	public class ResultAdapter extends BaseAdapter {

		List<ArrayList> items = new ArrayList<ArrayList>();
		LayoutInflater inflater = null;


		public ResultAdapter(List<ArrayList> initialItems,Context context) {
			items = initialItems;
			inflater =LayoutInflater.from(context);
		}
		public void setItems(List<ArrayList> items){
			this.items = items;
			notifyDataSetChanged();
		}

		public int getCount(){
			return items.size();
		}
		public Object getItem(int position) {
			return items.get(position);
		}
		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position){
			// Only position 0 uses the resultrow_e layout.
			return (position == 0 )?1:0;
		}

		public int getViewTypeCount(){
			// Two view types keep separate recycle pools, so position 0 never gets a resultrow
			// view without grade3Text.
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);

			ResultViewHolder holder;
			if (convertView == null) {
				holder = new ResultViewHolder();
				switch(type){
				case 1:{
					convertView = inflater.inflate(R.layout.resultrow_e, null);
					// grade3Text exists only in this layout and stays null in holders of the other
					// type.
					holder.grade3Text = (TextView)convertView.findViewById(R.id.txt_grade3);
				}
				break;
				default:{
					convertView = inflater.inflate(R.layout.resultrow, null);
				}
				}

				holder.drawCountView = (TextView)convertView.findViewById(R.id.txt_kaisu);
				holder.num1Button = (Button)convertView.findViewById(R.id.btn_num1);
				holder.num2Button = (Button)convertView.findViewById(R.id.btn_num2);
				holder.num3Button = (Button)convertView.findViewById(R.id.btn_num3);
				holder.num4Button = (Button)convertView.findViewById(R.id.btn_num4);
				holder.num5Button = (Button)convertView.findViewById(R.id.btn_num5);
				holder.num6Button = (Button)convertView.findViewById(R.id.btn_num6);
				holder.bonusButton = (Button)convertView.findViewById(R.id.btn_numB);
				holder.fixText = (TextView) convertView.findViewById(R.id.txt_fix);
				holder.fixText2 = (TextView) convertView.findViewById(R.id.txt_fix2);

				holder.grade1Text = (TextView)convertView.findViewById(R.id.txt_grade1);
				holder.hit1Text   = (TextView)convertView.findViewById(R.id.txt_num1);
				holder.price1Text = (TextView)convertView.findViewById(R.id.txt_price1);
				holder.descr1Text = (TextView)convertView.findViewById(R.id.txt_descr1);

				holder.grade2Text = (TextView)convertView.findViewById(R.id.txt_grade2);
				holder.hit2Text   = (TextView)convertView.findViewById(R.id.txt_num2);
				holder.price2Text = (TextView)convertView.findViewById(R.id.txt_price2);
				holder.descr2Text = (TextView)convertView.findViewById(R.id.txt_descr2);

				convertView.setTag(holder);
				// A long press runs MyApp.menuKeyRunnable on a new thread and returns false, so
				// the press is not consumed.
				convertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						new Thread(MyApp.menuKeyRunnable).start();
						return false;
					}
				});
				convertView.setBackground(new ColorDrawable(Color.parseColor("#77FFFFFF")));
			} else {
				holder = (ResultViewHolder)convertView.getTag();
			}

			ArrayList data = items.get(position);
			String[] ymd = data.get(10).toString().split("-");
			if(language.equals("ja")){
				holder.drawCountView.setText(String.format(headerJa,data.get(0).toString(),ymd[0],ymd[1],ymd[2]));
			}
			else{
				holder.drawCountView.setText(String.format(headerEn,data.get(0).toString(),ymd[0],ymd[1],ymd[2]));
			}
			holder.drawCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);

			holder.fixText.setTextSize(TypedValue.COMPLEX_UNIT_PX,fixTextSize);
			holder.fixText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,fixTextSize);

			holder.num1Button.setText(data.get(1).toString());
			holder.num1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num1Button.setTextColor(Color.WHITE);
			// Each number must parse as an integer, or Integer.parseInt throws; its value picks
			// the ball background.
			int now = Integer.parseInt(data.get(1).toString());
			holder.num1Button.setBackground(MyApp.getBallDrawable(now));

			holder.num2Button.setText(data.get(2).toString());
			holder.num2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num2Button.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(2).toString());
			holder.num2Button.setBackground(MyApp.getBallDrawable(now));

			holder.num3Button.setText(data.get(3).toString());
			holder.num3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num3Button.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(3).toString());
			holder.num3Button.setBackground(MyApp.getBallDrawable(now));

			holder.num4Button.setText(data.get(4).toString());
			holder.num4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num4Button.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(4).toString());
			holder.num4Button.setBackground(MyApp.getBallDrawable(now));

			holder.num5Button.setText(data.get(5).toString());
			holder.num5Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num5Button.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(5).toString());
			holder.num5Button.setBackground(MyApp.getBallDrawable(now));

			holder.num6Button.setText(data.get(6).toString());
			holder.num6Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.num6Button.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(6).toString());
			holder.num6Button.setBackground(MyApp.getBallDrawable(now));

			// The bonus number is read from index 8; index 7 is not used here.
			holder.bonusButton.setText(data.get(8).toString());
			holder.bonusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,numberTextSize);
			holder.bonusButton.setTextColor(Color.WHITE);
			now = Integer.parseInt(data.get(8).toString());
			holder.bonusButton.setBackground(MyApp.getBallDrawable(now));

			holder.grade1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.hit1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.price1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.descr1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);

			holder.grade2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.hit2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.price2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			holder.descr2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);

			// Guarded by type because grade3Text is null for every row but the first.
			switch(type){
			case 1:{
				holder.grade3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize);
			}
			}

			if(language.equals("ja")){
				holder.hit1Text.setText(data.get(11).toString() + "口");
				holder.hit2Text.setText(data.get(13).toString() + "口");
			}
			else{
				holder.hit1Text.setText(data.get(11).toString() + " hit");
				holder.hit2Text.setText(data.get(13).toString() + " hit");
			}

			
			// Groups by thousands: 1234567 becomes "1,234,567".
			DecimalFormat df = new DecimalFormat("#,###,###");

			String st = df.format(MyApp.parseIntOrZero( data.get(12).toString() ));
			// Japanese puts 円 after the amount; English puts the yen sign in front.
			holder.price1Text.setText(  language.equals("ja") ? (st + "円 "):("\u00a5 " + st + "　"));

			st = df.format(MyApp.parseIntOrZero( data.get(14).toString() ));
			holder.price2Text.setText( language.equals("ja") ? (st + "円 "):("\u00a5 " + st + "　"));

			return convertView;
		}
	}

	/**
	 * Views looked up once per inflated result row and reused through the row's tag.
	 */
	static class ResultViewHolder {
		TextView drawCountView;
		Button num1Button;
		Button num2Button;
		Button num3Button;
		Button num4Button;
		Button num5Button;
		Button num6Button;
		Button bonusButton;

		TextView fixText;
		TextView fixText2;

		TextView grade1Text;
		TextView hit1Text;
		TextView price1Text;
		TextView descr1Text;

		TextView grade2Text;
		TextView hit2Text;
		TextView price2Text;
		TextView descr2Text;

		TextView grade3Text;
	}
	
}
