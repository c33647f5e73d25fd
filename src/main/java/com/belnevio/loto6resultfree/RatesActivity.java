/*
 * A screen that shows, for each number 1 to 43, how often it was drawn over a range of draws, as a
 * percentage of the draws in that range. countNumbers fills winCounts (main numbers only) and
 * bonusCounts (main plus bonus) from the rows resultStore returns. RateAdapter lays these out two
 * numbers per list row. The two options-menu items open the from and to pickers; choosing a draw
 * sets fromDraw or toDraw, renames the menu item and calls reloadRates, which re-queries, recounts
 * and redraws the visible rows.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import extra2020.AdmobTEMP.CommonGoogleAds;
import extra2020.MyCommon.MyCommon2020;
import extra2020.MyCommon.MyDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RatesActivity extends AppCompatActivity {

    /**
     * Index n-1 holds the count for number n. Both lists are refilled in place, and RateAdapter
     * holds this same winCounts object, so the adapter sees every recount.
     */
    List<Integer> winCounts =new ArrayList<>(), bonusCounts=new ArrayList<>();
    RateAdapter rateAdapter;
    ListView rateList;

    /**
     * In each row, column 0 is the draw number, columns 1 to 6 the main numbers, column 8 the
     * bonus number and column 10 the date as three '-'-separated parts, as the code below reads
     * them.
     */
    List<ArrayList> results;

    Menu optionsMenu;


    /**
     * Set by the pickers, then overwritten by countNumbers with the draw numbers of the last and
     * first rows actually returned.
     */
    int fromDraw, toDraw;
    List<ArrayList> pickerItems;

    int buttonTextSize, rateTextSize, headerTextSize, pickTextSize;

    PickerListView fromPicker, toPicker;
    ViewGroup fromPickerHeader, toPickerHeader;

    Locale locale;
    String language;

    final String jaFromTitle="　第 %s 回　（抽選日：%s.%s.%s.）　から　";
    final String jaToTitle="　第 %s 回　（抽選日：%s.%s.%s.）　まで　";

    final String enFromTitle="　From No.%s draw（date：%s.%s.%s.）　　";
    final String enToTitle="　To  No.%s draw（date：%s.%s.%s.）　　";


    /**
     * n is 0 for the from item and 1 for the to item, matching the item ids added in
     * onCreateOptionsMenu. Does nothing before the menu exists. language is assigned in onResume.
     */
    public void setMenuTitle(int n, int draw) {
        if( optionsMenu != null ) {
            if( n == 0) {
                optionsMenu.getItem(0).setTitle( String.format(language.equals("ja")?"第%d回から":"From No.%d", draw) );
            }
            else if( n == 1 ) {
                optionsMenu.getItem(1).setTitle( String.format(language.equals("ja")?"第%d回まで":"To  No.%d ", draw) );
            }
        }
        return;
    }




    /**
     * Unlike setMenuTitle, the picker index here is 1 for from and 2 for to. INVISIBLE hides the
     * pickers but keeps their layout space.
     */
    public void setPickerVisible(int n, boolean flg) {
        if ( n==1 ) {
            if ( flg == false ) {
                if(fromPicker!=null) fromPicker.setVisibility(View.INVISIBLE);
                if(fromPickerHeader!=null) fromPickerHeader.setVisibility(View.INVISIBLE);
            }
            else {
                if(fromPicker!=null) fromPicker.setVisibility(View.VISIBLE);
                if(fromPickerHeader!=null) fromPickerHeader.setVisibility(View.VISIBLE);
            }
        }
        else if ( n == 2 ) {
            if ( flg == false ) {
                if(toPicker!=null) toPicker.setVisibility(View.INVISIBLE);
                if(toPickerHeader!=null) toPickerHeader.setVisibility(View.INVISIBLE);
            }
            else {
                if(toPicker!=null) toPicker.setVisibility(View.VISIBLE);
                if(toPickerHeader!=null) toPickerHeader.setVisibility(View.VISIBLE);
            }
        }
    }


    public void countNumbers() {
        // When results is null the rows come from queryDraws(-2,-2); otherwise the rows already
        // loaded by reloadRates are counted.
        if(results == null) results= MyApp.resultStore.queryDraws(-2,-2);

        // Throws IndexOutOfBoundsException when no rows were returned, because size()-1 is then
        // -1.
        fromDraw = Integer.valueOf ( results.get(  results.size() - 1 ).get(0).toString() ) ;
        toDraw = Integer.valueOf ( results.get( 0 ).get(0).toString() ) ;

        if(winCounts!=null) winCounts.clear();
        if(bonusCounts!=null) bonusCounts.clear();
        // Adds 43 zero slots, one per number 1 to 43.
        for(int j=0; j<43; j++)
        {
            winCounts.add(0);
            bonusCounts.add(0);
        }
        for(int i = 0; i < results.size(); i ++)
        {
            ArrayList result = results.get(i);
            // Columns 1 to 6 count toward both lists and column 8 only toward bonusCounts. For
            // example, a row with 1,5,12,20,33,43 and bonus 7 adds one to winCounts at indexes
            // 0,4,11,19,32,42, and to bonusCounts at those indexes plus 6. A value of 0 or above
            // 43 indexes outside the lists and throws.
            for( int j = 1; j < 7 ; j++)
            {
                int nn = MyApp.parseIntOrZero(  result.get(j).toString() );
                int win = winCounts.get( nn - 1) + 1;
                int bon = bonusCounts.get( nn - 1) + 1;

                winCounts.set( nn -1, win );
                bonusCounts.set( nn -1, bon );
            }
            int nb = MyApp.parseIntOrZero(  result.get(8).toString() );
            int bon_ = bonusCounts.get( nb - 1) + 1;
            bonusCounts.set(nb -1, bon_ );
        }

        return;
    }


    public void reloadRates() {
        if(results != null ) results.clear();
        // The picked from and to draw numbers go straight to the store; countNumbers then replaces
        // them with the bounds of the rows that come back.
        results = MyApp.resultStore.queryDraws(fromDraw, toDraw);
        try {
            countNumbers();
        } catch(Exception e2) {
            return;
        }finally {

            // runOnUiThread, called from this worker thread, posts the rebind to the UI thread;
            // refreshVisible rebinds only the rows on screen.
            new Thread() {
                public void run() {
                    RatesActivity.this.runOnUiThread(new Runnable(){
                        public void run() {
                            if(rateAdapter !=null)
                                rateAdapter.refreshVisible(winCounts, rateList);
                        }
                    });
                }
            }.start();
        }

        return;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates);

        if (getActionBar() == null ) {
            getSupportActionBar().hide();
        } else {
            getActionBar().hide();
        }

        // Must come before the RateAdapter constructor, which keeps a reference to winCounts and
        // takes getCount from its size.
        countNumbers();

        rateAdapter = new RateAdapter(winCounts, this);
        rateList = (ListView)findViewById(R.id.listview_rate);
        rateList.setAdapter(rateAdapter);

        fromPicker = (PickerListView) findViewById(R.id.listview_from);
        fromPickerHeader = (ViewGroup)findViewById(R.id.pick_header);
        setPickerVisible(1, false);
        ((Button) findViewById(R.id.btn_pickcancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPickerVisible(1, false);
            }
        });

        // Picker positions index pickerItems directly, because both picker adapters wrap that same
        // list.
        fromPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fromDraw = Integer.valueOf( pickerItems.get(position).get(0).toString() );
                setMenuTitle(0, fromDraw);
                reloadRates();
                setPickerVisible(1, false);
            }
        });


        toPicker = (PickerListView) findViewById(R.id.listview_to);
        toPickerHeader = (ViewGroup) findViewById(R.id.pick_header2);
        setPickerVisible(2,false );
        ((Button) findViewById(R.id.btn_pickcancel2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPickerVisible(2, false);
            }
        });

        toPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toDraw = Integer.valueOf( pickerItems.get(position).get(0).toString() );
                setMenuTitle(1, toDraw);
                reloadRates();
                setPickerVisible(2, false);
            }
        });

        // Both picker adapters share this list; mode 1 and mode 2 only choose the title format.
        pickerItems = MyApp.resultStore.queryDraws(-1,-1);

        PickerAdapter pickerAdapter = new PickerAdapter( pickerItems, this , 1);
        fromPicker.setAdapter(pickerAdapter);

        pickerAdapter = new PickerAdapter( pickerItems, this , 2);
        toPicker.setAdapter(pickerAdapter);


        // scaleForScreen reads the width cached here, so this call must come before the sizes
        // below. The sizes are in pixels, which is why setTextSize uses COMPLEX_UNIT_PX.
        MyApp.initScreenMetrics();
        buttonTextSize = MyApp.scaleForScreen(34);
        rateTextSize = MyApp.scaleForScreen(30);
        headerTextSize = MyApp.scaleForScreen(18);
        pickTextSize = MyApp.scaleForScreen(22);

        ((Button) findViewById(R.id.btn_head)).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        ((TextView) findViewById(R.id.txt1_head)).setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        ((TextView) findViewById(R.id.txt2_head)).setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);



        if ( !MyDeviceInfo.flg_reviewed ) {
            // The cast assumes rateList sits directly in a ConstraintLayout; the 50 dp margin
            // applies only while MyDeviceInfo.flg_reviewed is false.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rateList.getLayoutParams();
            layoutParams.bottomMargin = MyApp.dpToPx(50);
            rateList.setLayoutParams(layoutParams);
        }

    }



    /*
        获取主菜单
     */
    @Override
    //加菜单
    public boolean onCreateOptionsMenu(Menu menu) {
        // These titles are placeholders that setMenuTitle replaces at once with the current
        // fromDraw and toDraw. Item ids 0 and 1 are the values onOptionsItemSelected switches on.
        menu.add(0, 0, 0, "第12回から");
        menu.add(0, 1, 1, "第30回まで");

        this.optionsMenu = menu;
        setMenuTitle(0, fromDraw);
        setMenuTitle(1, toDraw);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    //获取选项
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 0 opens the from picker (index 1) and id 1 opens the to picker (index 2). Any
        // other id returns false without calling super.
        boolean handled = false;
        switch (item.getItemId()) {
            case 0:
                setPickerVisible(1, true);
                handled = true;
                break;
            case 1:
                setPickerVisible(2, true);
                handled = true;
                break;
        }

        return handled;
    }



    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // language is refreshed on every resume, so menu titles and picker rows follow the device
        // language: the Japanese formats for "ja" and the English ones otherwise.
        locale =  Locale.getDefault();
        language=locale.getLanguage();

        // toShowAdmob is cleared before the attempt, so an interstitial is tried at most once each
        // time the flag is set. An exception from showing it is only logged.
        if( MyCommon2020.toShowAdmob && MyCommon2020.is_admob_on() ) {
            MyCommon2020.toShowAdmob = false;
            try {
                CommonGoogleAds.try_show_inter();
            }catch( Exception e) {
                MyCommon2020.NSLog("ADM show error:"+e.getMessage());
            }

        } else {
            MyCommon2020.NSLog(" not to show");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyCommon2020.viewControlChangedTo_withInter( this, false);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }





    /*
        rateviews
     */
    static class RateViewHolder {
        /**
         * Cached per row view through setTag so recycled rows skip findViewById. For row p, the
         * first column holds number 2p+1 and the second holds 2p+2.
         */
        Button btnFirst, btnSecond;
        TextView firstRate, firstRateBonus, secondRate, secondRateBonus;
    }

    public class RateAdapter extends BaseAdapter {
        /**
         * Reads win counts through counts but bonusCounts, fromDraw and toDraw straight from the
         * enclosing activity, so a recount there changes what the next getView shows.
         */
        List<Integer> counts=new ArrayList<Integer>();
        LayoutInflater inflater = null;

        public RateAdapter( List<Integer> winCounts, Context context)
        {
            this.counts = winCounts;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Rebinds the visible children in place by calling getView with each existing child as
         * convertView, instead of notifying the list. The child index is the adapter position
         * minus the first visible position.
         */
        public void refreshVisible( List<Integer> winCounts, ListView list )
        {
            this.counts = winCounts;

            int firstPosition = list.getFirstVisiblePosition();
            int lastPosition = list.getLastVisiblePosition();

            for( int i = firstPosition; i<=lastPosition; i++ )
            {
                View view = list.getChildAt(i - firstPosition);
                this.getView(i, view, list);
            }
        }

        @Override
        public int getCount() {
            // For 43 counts this is 43/2+1 = 22 rows. Row p shows numbers 2p+1 and 2p+2, and the
            // last row (p=21) holds only 43.
            return counts.size() / 2 + 1 ;
        }

        @Override
        public Object getItem(int position) {
            return counts.get( position*2 );
        }

        @Override
        public long getItemId(int position) {
            // Doubles as the zero-based index of the row's first number, so getItemId(position)+1
            // is the number on the first ball.
            return position * 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RateViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.raterow, parent, false);
                viewHolder = new RateViewHolder();
                viewHolder.btnFirst = convertView.findViewById(R.id.btn1_rate);
                viewHolder.btnSecond = convertView.findViewById(R.id.btn2_rate);
                viewHolder.firstRate = convertView.findViewById(R.id.txt1_rate);
                viewHolder.firstRateBonus = convertView.findViewById(R.id.txt1_rateB);
                viewHolder.secondRate = convertView.findViewById(R.id.txt2_rate);
                viewHolder.secondRateBonus = convertView.findViewById(R.id.txt2_rateB);

                convertView.setTag(viewHolder);
                // A long press starts menuKeyRunnable on a new thread, which injects a MENU key
                // press to open the options menu. Returning false leaves the event unconsumed.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new Thread(MyApp.menuKeyRunnable).start();
                        return false;
                    }

                });
                convertView.setBackground(new ColorDrawable(Color.parseColor("#77FFFFFF")));
            } else {
                viewHolder = (RateViewHolder) convertView.getTag();
            }

            TextView firstRate = viewHolder.firstRate;
            firstRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, rateTextSize);

            // Percentage of draws in the range: the count times 100 over |fromDraw - toDraw| + 1,
            // so 30 hits across draws 1 to 100 gives 30.00%. The denominator counts draw numbers,
            // not returned rows.
            firstRate.setText( String.format("%.2f%%", 100.0f* counts.get(position * 2) / (Math.abs( fromDraw - toDraw ) + 1.0f) ) );

            TextView firstBonus = viewHolder.firstRateBonus;
            firstBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, rateTextSize);

            firstBonus.setText( String.format("%.2f%%", 100.0f * bonusCounts.get(position * 2) / (Math.abs( fromDraw - toDraw ) + 1.0f))  );

            TextView secondRate = viewHolder.secondRate;
            secondRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, rateTextSize);


            TextView secondBonus = viewHolder.secondRateBonus;
            secondBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, rateTextSize);

            Button firstButton = viewHolder.btnFirst;
            firstButton.setText(String.valueOf(getItemId(position) + 1 ));
            firstButton.setTextSize( TypedValue.COMPLEX_UNIT_PX, buttonTextSize );
            // The ball colour follows the number itself through getBallDrawable's modulo 6: 1 is
            // pink and 6 is green.
            firstButton.setBackground( MyApp.getBallDrawable( (int)getItemId(position) + 1 ));

            Button secondButton = viewHolder.btnSecond;
            secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

            // The last row has no second number, so its second column is hidden. The else branch
            // must set VISIBLE again because row views are recycled between positions.
            if(position == getCount() - 1) {
                secondButton.setVisibility(View.INVISIBLE);
                secondRate.setVisibility(View.INVISIBLE);
                secondBonus.setVisibility(View.INVISIBLE);
            } else {
                secondButton.setText(String.valueOf(getItemId(position) + 2 ));

                secondButton.setBackground( MyApp.getBallDrawable( (int)getItemId(position) + 2 ));

                secondRate.setText( String.format("%.2f%%", 100.0f * counts.get(position * 2 +1 ) / (Math.abs( fromDraw - toDraw ) + 1.0f) ) );

                secondBonus.setText( String.format("%.2f%%", 100.0f * bonusCounts.get(position * 2 + 1 ) / (Math.abs( fromDraw - toDraw ) + 1.0f) ) );

                secondButton.setVisibility(View.VISIBLE);
                secondRate.setVisibility(View.VISIBLE);
                secondBonus.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }



    /*
            pickers
         */
    public class PickerAdapter extends BaseAdapter {
        List<ArrayList> items=new ArrayList<ArrayList>();
        LayoutInflater inflater = null;
        /**
         * Mode 1 formats rows with the "from" titles and mode 2 with the "to" titles; any other
         * mode leaves whatever text a recycled view already had.
         */
        int mode;

        public PickerAdapter( List<ArrayList> items, Context context, int mode)
        {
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
            ResultsActivity.PickerViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate( R.layout.pickerrow, null);
                viewHolder = new ResultsActivity.PickerViewHolder();
                viewHolder.text = convertView.findViewById(R.id.txt_pick);
                convertView.setTag(viewHolder);
                convertView.setBackground(new ColorDrawable(Color.parseColor("#DDFFFFFF")));

                viewHolder.text.setTextColor(Color.BLACK);
                viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickTextSize );
                viewHolder.text.setTypeface(null, Typeface.NORMAL);

            } else {
                viewHolder = (ResultsActivity.PickerViewHolder) convertView.getTag();
            }

            ArrayList result = items.get(position);
            // The date in column 10 must split on '-' into at least three parts, or indexing
            // dateTxt throws. The draw number and the three parts fill the four %s slots in order.
            String drawDate = result.get(10).toString();

            String[] dateTxt = drawDate.split("-");



            if(mode == 1) {
                viewHolder.text.setText( String.format(language.equals("ja")?jaFromTitle:enFromTitle, result.get(0), dateTxt[0], dateTxt[1], dateTxt[2]) );
            } else if ( mode == 2){
                viewHolder.text.setText( String.format(language.equals("ja")?jaToTitle:enToTitle, result.get(0), dateTxt[0], dateTxt[1], dateTxt[2]) );
            }


            return convertView;
        }

    }








}
