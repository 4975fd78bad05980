/*
 * Fills the main view's open-recent menu with one item per remembered path, sorted alphabetically,
 * showing a shortened label with the full path as its tooltip. Clicking an item opens that path
 * through LoadDataFile, and a right click drops the item from the menu. Hovering over any item
 * rebuilds the menu through removeDuplicates. The menu is held in a static field that the item
 * handlers read when they fire, so populate must have set it before any item event arrives.
 */
package com.dorbeto.model;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.convert.StringStuff;
import com.dorbeto.ecu.forms.GUIECUView;
import com.dorbeto.ecu.io.LoadDataFile;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.ecu.store.SoftwareSettings;
import com.dorbeto.out.Out;
import com.dorbeto.swing.DorbeToJMenu;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JMenu;

public class FileMenuRecents {

    /**
     * Assigned by populate, populateOld and removeDuplicates. The handlers read whichever menu it
     * holds at the time of the event.
     */
    private static JMenu recentsMenu;
    /**
     * Both cursors are used only by populateOld's hover handlers.
     */
    private static Cursor hand = new Cursor(Cursor.HAND_CURSOR);
    private static Cursor def = new Cursor(Cursor.DEFAULT_CURSOR);
    private static boolean dm = Singleton.getInstance().isDebugMode();

    /**
     * Sorts the array returned by getLastOpenedPaths in place. New items are appended after any
     * already in the menu, since nothing is cleared first.
     */
    public static void populate(GUIECUView form){
        recentsMenu = form.getjMenuOpenRecent();
        String[] recents = SoftwareSettings.getInstance().getLastOpenedPaths();
        if (recents!=null){
            Arrays.sort(recents);
            if (recents!=null){
                addToMenu(recents);
            }
        }
    }

    /**
     * Empties the menu and re-adds the entries ArrayUtil returns, so items that are not in that
     * result are dropped. An add that throws is skipped so the rest still go in, and revalidate
     * makes Swing lay the menu out again.
     */
    public static void removeDuplicates() {
        recentsMenu = GUIECUView.getInstance().getjMenuOpenRecent();
        Component[] content = recentsMenu.getMenuComponents();
        JMenu[] noDups = ArrayUtil.removeDuplicatesFromJMenu(content, dm);

        recentsMenu.removeAll();

        int len = noDups.length;
        for (int i = 0; i < len; i++) {
            try {
               recentsMenu.add(noDups[i]);
            } catch (Exception e){

            }

        }
        recentsMenu.revalidate();


    }

    private static String[] checkForDuplicates(String[] recents) {

        return StringStuff.removeDuplicates(recents);

    }

    private static void addToMenu(String[] recents){
        int len = recents.length;
        for (int i = 0; i < len; i++) {
            String fullPath = recents[i];
            // The label uses the shortened form from truncate, while the tooltip and the open
            // action use the full path.
            String truncated = truncate(recents[i]);
            DorbeToJMenu item = new DorbeToJMenu(truncated);
            item.setToolTipText(fullPath);

            item.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent e) {
                    super.mouseEntered(e);
                    // Each hover over an item rebuilds the whole menu.
                    FileMenuRecents.removeDuplicates();
                }

                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON3) {
                        // right click removes the entry from the menu
                        recentsMenu.remove(item);
                        // This changes only the menu and does not touch SoftwareSettings, so the
                        // stored path list keeps the entry.
                        recentsMenu.revalidate();

                    } else {
                        // Any other button, including the left one, opens the full path, not the
                        // shown label.
                        Out.pl("Opening " + fullPath, dm);
                        LoadDataFile.openFile(fullPath);
                    }
                }

            });
            recentsMenu.add(item);

        }

    }

    /**
     * Keeps the first five characters and the part after the last slash or backslash, e.g.
     * C:\tunes\a.bin gives C:\tu...a.bin and /home/me/a.034 gives /home...a.034. A shorter path
     * keeps all its characters, and a path with no separator keeps all of it after the "...".
     */
    private static String truncate(String text) {
        String ret = text;
        String first = text.substring(0, Math.min(5, text.length()));
        StringBuilder rev = new StringBuilder(text);
        rev.reverse();
        String reversed = rev.toString();
        // Separators are searched in the reversed text after backslashes become slashes, so the
        // first match is the path's last separator. The slice taken below still uses the original
        // characters.
        int backslashIndex = reversed.replace('\\', '/').indexOf('/');
        if (backslashIndex < 0) {
            backslashIndex = reversed.length();
        }
        String lastBackwards = reversed.substring(0, backslashIndex);
        rev = new StringBuilder(lastBackwards);
        rev.reverse();
        String last = rev.toString();
        ret = first + "..." + last;
        return ret;

    }

    /**
     * Labels are the first ten characters plus "...", so /home/me/tunes/a.034 shows as
     * /home/me/t... and a shorter path keeps all its characters before the dots. The cursor on the
     * menu changes while an item is hovered, and a click only logs the path; nothing is opened.
     */
    public static void populateOld(GUIECUView form) {
        String[] recents = SoftwareSettings.getInstance().getLastOpenedPaths();
        if (recents != null && dm) {
            Out.pl("Last opened paths:", recents);
        }
        if (recents != null) {

            Arrays.sort(recents);

            int noOfRecents = recents.length;
            Out.pl("No of recents = " + noOfRecents, dm);
            recentsMenu = form.getjMenuOpenRecent();
            for (int i = 0; i < noOfRecents; i++) {
                String fullPath = recents[i];
                int max = 10;
                if (max > fullPath.length()) {
                    max = fullPath.length();
                }
                String truncatedPath = fullPath.substring(0, max) + "...";
                DorbeToJMenu item = new DorbeToJMenu(truncatedPath);
                item.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseExited(MouseEvent e) {
                        recentsMenu.setCursor(def);
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        recentsMenu.setCursor(hand);
                    }

                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        Out.pl("Opening " + fullPath, dm);
                    }

                });
                recentsMenu.add(item);

            }
        }
    }


}
