/*
 * Keeps every draw in memory as a list of field strings, sorted by draw number with the highest
 * first, and mirrors that list to the data file. getInstance hands out one store for the current
 * files folder. Its constructor loads the file, or the bundled asset, and writes the file out when
 * there was none. queryResults filters the list by range and by numbers. addResults merges new
 * records, then sorts the list and rewrites the whole file. All the synchronized methods share the
 * lock on the store.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;

import extra2020.MyCommon.MyCommon2020;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The draws, kept in the app's files folder as data.file, one draw a line of 15 comma-separated
 * fields: 0 draw number, 1-6 the six numbers, 7 kept as given, 8 bonus number, 9 kept as given,
 * 10 date as Y-M-D, 11 first-prize winners, 12 first-prize amount, 13 second-prize winners,
 * 14 second-prize amount. The first start fills it from the bundled assets/draws.csv.
 */
public class ResultStore {
    static final String FILE_NAME = "data.file";
    static final String BUNDLED = "draws.csv";

    private static ResultStore instance;

    private final File file;
    // highest draw first
    private final List<ArrayList> draws = new ArrayList<>();

    /**
     * One store a data file: a new application (files folder) gets its own.
     */
    public static synchronized ResultStore getInstance(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // Comparing paths means a second call for the same folder reuses the loaded list without
        // reading the file again.
        if (instance == null || !instance.file.equals(file)) {
            instance = new ResultStore(context, file);
        }
        return instance;
    }

    ResultStore(Context context, File file) {
        this.file = file;
        // Once data.file exists the bundled asset is never read again, so later updates survive
        // restarts.
        try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(BUNDLED)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped; split drops trailing empty fields, so a line ending in
                // commas gives fewer than 15 entries.
                if (!line.trim().isEmpty()) {
                    draws.add(new ArrayList<>(Arrays.asList(line.trim().split(","))));
                }
            }
        } catch (IOException e) {
            // A read failure makes the constructor throw, so getInstance throws too and leaves the
            // previous instance in place.
            throw new IllegalStateException("Cannot read the draws", e);
        }
        sort();
        if (!file.exists()) {
            save();
        }
    }

    public List<ArrayList> queryDraws(int from, int to) {
        return queryResults(from, to, null);
    }

    /**
     * Two positive bounds give the draws between them, inclusive, in either order; a bound of 0 or
     * below leaves its side open. numbers, when not null, keeps the draws holding every one of them.
     */
    public synchronized List<ArrayList> queryResults(int from, int to, String[] numbers) {
        // Example: from 12, to 5 gives low 5, high 12. From 0, to 5 gives low 0, high 5, so
        // everything up to draw 5. From 5, to -1 gives low 5 with no upper bound.
        int low = (from > 0 && to > 0) ? Math.min(from, to) : from;
        int high = (from > 0 && to > 0) ? Math.max(from, to) : to;
        List<ArrayList> found = new ArrayList<>();
        for (ArrayList draw : draws) {
            int no = drawNumber(draw);
            // A draw is kept only when it passes both bounds and the number filter.
            if ((low > 0 && no < low) || (high > 0 && no > high) || !holdsAll(draw, numbers)) {
                continue;
            }
            // The stored lists themselves are returned, not copies, so a caller changing one
            // changes the store.
            found.add(draw);
        }
        return found;
    }

    /**
     * Adds the records numbered above drawCount that aren't stored yet and saves them.
     */
    public synchronized int addResults(String[] records, int drawCount) {
        int added = 0;
        for (String record : records) {
            ArrayList<String> draw = new ArrayList<>(Arrays.asList(record.trim().split(",")));
            int no = drawNumber(draw);
            // Checking the live list also catches a record repeated in the same batch, since it
            // was added on its first pass. Example: drawCount 8 with records 9, 10, 9 adds two
            // draws and returns 2; a record numbered 8 or lower is skipped.
            if (no > drawCount && queryDraws(no, no).isEmpty()) {
                draws.add(draw);
                added++;
            }
        }
        if (added > 0) {
            sort();
            save();
        }
        return added;
    }

    private static int drawNumber(ArrayList draw) {
        return MyApp.parseIntOrZero(draw.get(0).toString());
    }

    private static boolean holdsAll(ArrayList draw, String[] numbers) {
        if (numbers == null) {
            return true;
        }
        // Positions 1 to 6 are the six numbers; the bonus at position 8 never matches.
        List<Integer> six = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            six.add(MyApp.parseIntOrZero(draw.get(i).toString()));
        }
        // An empty numbers array keeps every draw, as the loop never runs; {"3","15"} keeps only
        // draws whose six numbers hold both.
        for (String number : numbers) {
            if (!six.contains(MyApp.parseIntOrZero(number))) {
                return false;
            }
        }
        return true;
    }

    private void sort() {
        Collections.sort(draws, new Comparator<ArrayList>() {
            @Override
            public int compare(ArrayList a, ArrayList b) {
                // Putting b before a sorts descending; Collections.sort is stable, so draws with
                // equal numbers keep their order.
                return Integer.compare(drawNumber(b), drawNumber(a));
            }
        });
    }

    private void save() {
        // FileOutputStream truncates, so each save rewrites the whole file from the list.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (ArrayList draw : draws) {
                writer.write(String.join(",", draw) + "\n");
            }
        } catch (IOException e) {
            // A failed write is only logged; the in-memory list still holds the draws, and a later
            // save writes them all again.
            MyCommon2020.NSLog("Cannot save the draws: " + e);
        }
    }
}
