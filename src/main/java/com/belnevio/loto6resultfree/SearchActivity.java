/*
 * Shows Loto 6 draw results that can be filtered by a range of draw numbers and by chosen numbers.
 * onCreate computes screen-scaled text sizes, then loadResults queries everything, derives
 * fromDraw and toDraw from the last and first rows, and builds the list, its scroll listener and a
 * hidden search bar. Two picker lists share one query of draws; picking a row moves a bound and
 * calls refreshResults, which re-queries with fromDraw, toDraw and selectedNumbers and hands the
 * rows to ResultAdapter. The options menu shows the current bounds and opens the pickers or the
 * search bar. language is only assigned in onResume, and setMenuTitle, onCreateOptionsMenu and
 * both adapters call equals on it.
 */
package com.belnevio.loto6resultfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import extra2020.AdmobTEMP.CommonGoogleAds;
import extra2020.MyCommon.MyCommon2020;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class SearchActivity extends AppCompatActivity {
    Random random = new Random();
    /**
     * Each row is read by position: index 0 is the draw number, 1 to 6 the main numbers, 8 the
     * bonus number and 10 a dash-separated date split into three parts.
     */
    List<ArrayList> results;
    /**
     * Shared by both pickers, so a picker's clicked position indexes straight into this list.
     */
    List<ArrayList> pickerItems ;
    /**
     * Null means no number filter; otherwise it holds the comma-split input, e.g. "3,15" gives
     * {"3", "15"}.
     */
    String [] selectedNumbers;
    /**
     * The bounds passed to queryResults by refreshResults and shown in the first two menu titles.
     */
    int fromDraw, toDraw;
    PickerListView fromPicker,toPicker;
    ViewGroup fromPickerHeader,toPickerHeader; ViewGroup searchBar;
    ListView resultList;
    Menu menu;
    ResultAdapter resultAdapter;
    PickerAdapter fromAdapter,toAdapter;
    String language; Locale locale;
    /**
     * Item 0 retitles the from entry and item 1 the to entry. Before onCreateOptionsMenu stores
     * the menu, it does nothing. For example, draw 12 gives "第12回から" when language is "ja" and
     * "From No.12" otherwise.
     */
    public void setMenuTitle(int item,int draw){
        if(null != menu){
            if(item==0){
                menu.getItem(0).setTitle(String.format(language.equals("ja")?"第%d回から":"From No.%d",draw));
            }
            else if(item ==1){
                menu.getItem(1).setTitle(String.format(language.equals("ja")?"第%d回まで":"To  No.%d ",draw));
            }
        }
    }

    /**
     * Item 1 is the from picker and item 2 the to picker, one more than the matching menu ids.
     * Each list is hidden or shown together with its header, and the null checks let this run
     * before the views are looked up.
     */
    public void setPickerVisible(int item,boolean visible){
        if(item ==1){
            if(!visible){
                if(null != fromPicker) {fromPicker.setVisibility(View.GONE);}
                if(null != fromPickerHeader)fromPickerHeader.setVisibility(View.GONE);
            }
            else{
                if(null != fromPicker)  {fromPicker.setVisibility(View.VISIBLE);}
                if(null != fromPickerHeader)fromPickerHeader.setVisibility(View.VISIBLE);
            }
        }else if(item ==2){
            if(!visible){
                if(null != toPicker)  {toPicker.setVisibility(View.GONE);}
                if(null != toPickerHeader)toPickerHeader.setVisibility(View.GONE);
            }
            else{
                if(null != toPicker)  {toPicker.setVisibility(View.VISIBLE);}
                if(null != toPickerHeader)toPickerHeader.setVisibility(View.VISIBLE);
            }
        }
    }

/**
 * The four %s slots take the draw number, then the three parts of the split date.
 */
final String resultTitleJa="　　第 %s 回 ロト6 当選番号     %s. %s. %s.抽選";
final String resultTitleEn="　No.%s Takarakuji Loto 6 Winning Numbers drawed on %s. %s. %s.";

        /**
         * Same four slots as the result titles; PickerAdapter chooses the from or to label by its
         * mode.
         */
        final String fromLabelJa="　第 %s 回　（抽選日：%s.%s.%s.）　から　";
        final String toLabelJa="　第 %s 回　（抽選日：%s.%s.%s.）　まで　";
        final String fromLabelEn="　From No.%s draw（date：%s.%s.%s.）　　";
        final String toLabelEn="　To  No.%s draw（date：%s.%s.%s.）　　";

        /**
         * Each call queries with -2, -2 and the current selectedNumbers, then resets fromDraw to
         * the last row's draw number and toDraw to the first row's. For example, rows ordered 1800
         * down to 1 give a range of 1 to 1800. Only the first call builds the list and search bar;
         * later calls re-query through refreshResults with the new range. An empty query result
         * makes get(size - 1) throw.
         */
        public void loadResults(){
        // Read before results is reassigned, because the null check is what marks the first call.
        boolean firstLoad = results == null;
        results = MyApp.resultStore.queryResults(-2,-2,selectedNumbers);
        fromDraw = Integer.valueOf(results.get(results.size() - 1).get(0).toString());
        toDraw = Integer.valueOf(results.get(0).get(0).toString());
            setMenuTitle(0,fromDraw);setMenuTitle(1,toDraw);
        if(firstLoad) {
            resultAdapter = new ResultAdapter(results, SearchActivity.this);
            resultList = (ListView) findViewById(R.id.listview_res);
            ListViewHelper.setup(resultList);
            resultList.setAdapter(resultAdapter);

            // Reports each change of edge state (top, bottom or neither) to
            // MyCommon2020.scrollViewDidScroll.
            resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                // Starts at -1, a value scrollState never takes, so the first onScroll always
                // reports.
                public int lastScrollState=-1;
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // One past the last visible position; it equals totalItemCount once the final
                    // row is on screen.
                    int lastItem = firstVisibleItem + visibleItemCount;
                    // 2: at the top, 1: at the bottom, 0: elsewhere
                    int scrollState =0;
                    if( firstVisibleItem == 0)
                    {
                        // check if we reached the top of the list
                        View v = resultList.getChildAt(0);
                        // A first row that is partly scrolled off has a negative top, so the state
                        // stays 0.
                        if(v != null && v.getTop() == 0)
                            scrollState = 2;
                    }
                    else if( lastItem == totalItemCount )
                    {
                        // check if we reached the bottom of the list
                        View v = resultList.getChildAt( resultList.getChildCount() - 1);
                        // The last child's bottom only equals the list height when that row is
                        // fully in view.
                        if(v != null && v.getBottom() == resultList.getHeight())
                            scrollState = 1;
                    }

                    // Forwarding only on change avoids a call on every scroll frame.
                    if(scrollState != lastScrollState)
                    { MyCommon2020.scrollViewDidScroll((ListView )view,SearchActivity.this,scrollState); lastScrollState= scrollState;}
                }
            });
            searchBar = (ViewGroup)findViewById(R.id.searchbar);
            // Hidden until menu item 2 shows it; a valid Enter hides it again.
            searchBar.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.search_txt1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, title1TextSize);
            ((TextView)findViewById(R.id.search_txt2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, title2TextSize);

            AppCompatEditText txt= ((AppCompatEditText)findViewById(R.id.search_input));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,inputTextSize);
            // Acts only on Enter key-down; every other key is passed on by returning false.
            txt.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        AppCompatEditText search_input = (AppCompatEditText) v;
                        // The whole text must be digits separated by single commas, e.g.
                        // "3,15,27", or empty. Input such as "3, 15", "3,,15" or "3," fails and
                        // shows the toast.
                        if(search_input.getText().toString().matches("\\d+(,\\d+)*") ||search_input.getText().toString().equals("")) {
                            // Perform action on Enter key press
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            if (searchBar != null) {
                                searchBar.setVisibility(View.GONE);
                            }
                            // Reset first, so empty input clears the number filter.
                            selectedNumbers = null;
                            if (!search_input.getText().toString().equals("")){
                                // Pattern.quote makes the comma literal. The parts are passed on
                                // as strings with no range check.
                                selectedNumbers = search_input.getText().toString().split(Pattern.quote(","));
                            }
                            // Re-queries within the current fromDraw and toDraw range; the range
                            // itself is not reset here.
                            refreshResults();
                        }else{
                            Toast.makeText(SearchActivity.this,"数字は半角カンマ区切りで入力してください、それ以外は入力しないでください。",Toast.LENGTH_LONG).show();

                        }
                        // Enter key-down is consumed whether or not the input was accepted.
                        return true;
                    }
                    return false;
                }
            });
        }
        else{
            refreshResults();
        }
    }

    /**
     * Clears the old list, which the adapter still holds, then swaps in a fresh query for fromDraw
     * to toDraw and selectedNumbers. setItems calls notifyDataSetChanged so the list redraws.
     */
    public void refreshResults(){
        if(null != results){
            results.clear();
        }
        results = MyApp.resultStore.queryResults(fromDraw,toDraw,selectedNumbers);
        if(null != resultAdapter){
            resultAdapter.setItems(results);
        }
    }

    /**
     * Pixel sizes computed in onCreate from scaleForScreen. They are applied with COMPLEX_UNIT_PX,
     * so they must be set before loadResults and before any row is bound.
     */
    int title1TextSize,title2TextSize,inputTextSize;
    int pickerTextSize;
    int ballTextSize,countTextSize,fixTextSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if(null == getActionBar())
        {
            getSupportActionBar().hide();
        }
        else
        {
            getActionBar().hide();
        }
        // Runs before every scaleForScreen call below, so all sizes are computed after the metrics
        // are initialised.
        MyApp.initScreenMetrics();

        ballTextSize = MyApp.scaleForScreen(22);
        countTextSize = MyApp.scaleForScreen(15);
        fixTextSize = MyApp.scaleForScreen(17);

        pickerTextSize = MyApp.scaleForScreen(22);

        title1TextSize = MyApp.scaleForScreen(17);
        title2TextSize = MyApp.scaleForScreen(13);
        inputTextSize = MyApp.scaleForScreen(19);


            // Needs the content view and the title and input sizes above, and must run before the
            // pickers are wired, since it sets the starting fromDraw and toDraw.
            loadResults();


        fromPicker = ((PickerListView)findViewById(R.id.listview_from));
        fromPickerHeader = ((ViewGroup)findViewById(R.id.pick_header));
        // Both pickers start hidden and are opened from the options menu.
        setPickerVisible(1,false);
        (( Button)findViewById(R.id.btn_pickcancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPickerVisible(1,false);
            }
        });
        fromPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position maps into pickerItems, whose index 0 is the draw number.
                // The menu title and results then follow the new lower bound.
                fromDraw = Integer.valueOf( pickerItems.get(position).get(0).toString());
                setMenuTitle(0,fromDraw);
                refreshResults();
                setPickerVisible(1,false);
            }
        });


        toPicker = ((PickerListView)findViewById(R.id.listview_to));
        toPickerHeader = ((ViewGroup)findViewById(R.id.pick_header2));
        setPickerVisible(2,false);
        (( Button)findViewById(R.id.btn_pickcancel2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPickerVisible(2,false);
            }
        });
        toPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the from picker, but this sets the upper bound.
                toDraw = Integer.valueOf( pickerItems.get(position).get(0).toString());
                setMenuTitle(1,toDraw);
                refreshResults();
                setPickerVisible(2,false);
            }
        });

        // Both adapters share this one list, so the two pickers always offer the same draws.
        pickerItems = MyApp.resultStore.queryDraws(-1,-1);
        fromAdapter = new PickerAdapter(pickerItems,this,1);
        fromPicker.setAdapter(fromAdapter);
        toAdapter = new PickerAdapter(pickerItems,this,2);
        toPicker.setAdapter(toAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These titles are placeholders; setMenuTitle overwrites the first two once the menu is
        // stored. Ids 0, 1 and 2 are the values onOptionsItemSelected switches on.
        menu.add(Menu.NONE, 0, 0, "第12回から");
        menu.add(Menu.NONE, 1, 1, "第30回まで");
        menu.add(Menu.NONE, 2, 2, language.equals("ja")?"条件追加":"search condition");


        this.menu = menu;
        setMenuTitle(0,fromDraw);
        setMenuTitle(1,toDraw);
        return super.onCreateOptionsMenu(menu);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference on MyApp when this screen is destroyed.
        MyApp.resultsActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 0 and 1 map to picker indexes 1 and 2; id 2 reveals the search bar.
        switch(item.getItemId())
        {
            case 0:
                setPickerVisible(1,true);
                return true;
            case 1:
                setPickerVisible(2,true);
                return true;
            case 2:
                if(null != searchBar){
                    searchBar.setVisibility(View.VISIBLE);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while this screen is visible.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Re-read on each resume, so a locale change applies to later formatting; only "ja"
        // selects the Japanese strings.
        locale = Locale.getDefault();
        language = locale.getLanguage();
        // The flag is cleared before the attempt, so a failed show is logged and is not retried on
        // the next resume.
        if(MyCommon2020.toShowAdmob && MyCommon2020.is_admob_on()) {
            MyCommon2020.toShowAdmob=false;
            try {
                CommonGoogleAds.try_show_inter();
            } catch (Exception e) {
                MyCommon2020.NSLog("ADM show error:" + e.getMessage());
            }
        }
        else
        {
            MyCommon2020.NSLog(" not to show");
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        MyCommon2020.viewControlChangedTo_withInter(this,false);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Mode 1 formats from labels and mode 2 to labels; any other mode leaves a recycled row's old
     * text in place.
     */
    public class PickerAdapter extends BaseAdapter {
        List<ArrayList> items  = new ArrayList<>();
        LayoutInflater inflater = null; int mode=1;
        public PickerAdapter(List<ArrayList> items, Context context,int mode) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.mode = mode;
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            PickerHolder holder ;

            // A new row is inflated and styled once. A recycled row gets its holder back from the
            // tag, and because all rows share the same style, only the label text is reset.
            if (view == null)
            {
                view = inflater.inflate(R.layout.pickerrow,
                        null);
                holder = new PickerHolder();
                holder.label = (TextView) view
                        .findViewById(R.id.txt_pick);
                view.setTag(holder);

                // In ARGB, alpha 0xDD is 221 of 255, so this is white at about 87% opacity.
                view.setBackground(new ColorDrawable(Color.parseColor("#DDFFFFFF")));
                holder.label.setTextColor(Color.BLACK);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickerTextSize);
                holder.label.setTypeface(null,Typeface.NORMAL);
            }
            else {
                holder = (PickerHolder) view.getTag();
            }

            ArrayList rowData = items.get(position);
            // The date must contain at least two dashes; fewer than three parts makes parts[2]
            // throw.
            String date = rowData.get(10).toString();
            String[] parts = date.split("-");
            if(mode ==1 ){
                holder.label.setText(String.format(language.equals("ja")?fromLabelJa:fromLabelEn,rowData.get(0),parts[0],parts[1],parts[2]));
            }else if(mode ==2 ){
                    holder.label.setText(String.format(language.equals("ja")?toLabelJa:toLabelEn,rowData.get(0),parts[0],parts[1],parts[2]));
                }

            return view;
        }
    }

        static class PickerHolder {
            TextView label;
        }

    /**
     * Binds result rows; setItems lets refreshResults swap in new query results.
     */
    public class ResultAdapter extends BaseAdapter  {
        List<ArrayList> items  = new ArrayList<ArrayList>();
        LayoutInflater inflater = null;
        public ResultAdapter(List<ArrayList> items, Context context) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public void setItems(List<ArrayList> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports type 0, so any row can be recycled for any other.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            RowHolder holder ;


            if (view == null)  {
                holder = new RowHolder();
                view = inflater.inflate(R.layout.searchrow, null);
                holder.countLabel = (TextView) view.findViewById(R.id.txt_kaisu);
                holder.ball1 = (Button) view.findViewById(R.id.btn_num1);
                holder.ball2 = (Button) view.findViewById(R.id.btn_num2);
                holder.ball3 = (Button) view.findViewById(R.id.btn_num3);
                holder.ball4 = (Button) view.findViewById(R.id.btn_num4);
                holder.ball5 = (Button) view.findViewById(R.id.btn_num5);
                holder.ball6 = (Button) view.findViewById(R.id.btn_num6);
                holder.bonusBall = (Button) view.findViewById(R.id.btn_numB);

                holder.fixLabel = (TextView) view.findViewById(R.id.txt_fix);
                holder.fixLabel2 = (TextView) view.findViewById(R.id.txt_fix2);

                view.setTag(holder);

                // A long press starts MyApp.menuKeyRunnable on a new thread; returning false
                // leaves the event unconsumed.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        new Thread(MyApp.menuKeyRunnable).start();
                        return false;
                    }
                });

                // Alpha 0x77 is 119 of 255, so row backgrounds are white at about 47% opacity.
                view.setBackground(new ColorDrawable(Color.parseColor("#77FFFFFF")));
            }
            else
                {
                    holder = (RowHolder) view.getTag();
                }

            ArrayList rowData = items.get(position);
            String date = rowData.get(10).toString();
            String[] parts = date.split("-");
            // The draw number and three date parts fill the four slots of the title chosen by
            // language.
            holder.countLabel.setText(String.format(language.equals("ja")?resultTitleJa:resultTitleEn,rowData.get(0).toString(),parts[0],parts[1],parts[2]));

            // Sizes are set on every bind, so recycled rows also get the current pixel values.
            holder.countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
            holder.fixLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fixTextSize);
            holder.fixLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fixTextSize);
            holder.ball1.setText(rowData.get(1).toString());
            holder.ball1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball1.setTextColor(Color.WHITE);
            // Each ball's value is parsed to choose its drawable; a non-numeric value throws
            // NumberFormatException.
            int b1 = Integer.parseInt(rowData.get(1).toString());
            holder.ball1.setBackground(MyApp.getBallDrawable(b1));

            holder.ball2.setText(rowData.get(2).toString());
            holder.ball2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball2.setTextColor(Color.WHITE);
            int b2 = Integer.parseInt(rowData.get(2).toString());
            holder.ball2.setBackground(MyApp.getBallDrawable(b2));

            holder.ball3.setText(rowData.get(3).toString());
            holder.ball3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball3.setTextColor(Color.WHITE);
            int b3 = Integer.parseInt(rowData.get(3).toString());
            holder.ball3.setBackground(MyApp.getBallDrawable(b3));

            holder.ball4.setText(rowData.get(4).toString());
            holder.ball4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball4.setTextColor(Color.WHITE);
            int b4 = Integer.parseInt(rowData.get(4).toString());
            holder.ball4.setBackground(MyApp.getBallDrawable(b4));

            holder.ball5.setText(rowData.get(5).toString());
            holder.ball5.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball5.setTextColor(Color.WHITE);
            int b5 = Integer.parseInt(rowData.get(5).toString());
            holder.ball5.setBackground(MyApp.getBallDrawable(b5));

            holder.ball6.setText(rowData.get(6).toString());
            holder.ball6.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.ball6.setTextColor(Color.WHITE);
            int b6 = Integer.parseInt(rowData.get(6).toString());
            holder.ball6.setBackground(MyApp.getBallDrawable(b6));

            // The bonus number comes from index 8; index 7 is not displayed.
            holder.bonusBall.setText(rowData.get(8).toString());
            holder.bonusBall.setTextSize(TypedValue.COMPLEX_UNIT_PX, ballTextSize);
            holder.bonusBall.setTextColor(Color.WHITE);
            int bB = Integer.parseInt(rowData.get(8).toString());
            holder.bonusBall.setBackground(MyApp.getBallDrawable(bB));

            return view;
        }
    }
        /**
         * Caches the row's views in the row tag, so getView can rebind them without looking each
         * one up again.
         */
        static class RowHolder {
            TextView countLabel ,fixLabel,fixLabel2;
            Button ball1,ball2,ball3,ball4,ball5,ball6,bonusBall;
        }
    }
