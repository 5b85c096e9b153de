// Stand-in for the lb.library pinned-header list library, written for this project.
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Groups a list of names into sections by their first letter, in the order the letters first
 * appear in the list. Names that are empty fall into a "#" section.
 */
public class StringArrayAlphabetIndexer implements SectionIndexer {

    /** One section: its letter and the first list position that belongs to it. */
    public static class AlphaBetSection {
        private final String name;
        private final int startPosition;

        AlphaBetSection(String name, int startPosition) {
            this.name = name;
            this.startPosition = startPosition;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final AlphaBetSection[] sections;
    private final int[] sectionOfPosition;

    public StringArrayAlphabetIndexer(String[] items, boolean useUpperCaseLetters) {
        List<AlphaBetSection> found = new ArrayList<>();
        sectionOfPosition = new int[items.length];
        for (int position = 0; position < items.length; position++) {
            String letter = firstLetter(items[position], useUpperCaseLetters);
            int section = indexOf(found, letter);
            if (section < 0) {
                found.add(new AlphaBetSection(letter, position));
                section = found.size() - 1;
            }
            sectionOfPosition[position] = section;
        }
        sections = found.toArray(new AlphaBetSection[0]);
    }

    private static String firstLetter(String item, boolean upperCase) {
        String trimmed = item == null ? "" : item.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        String letter = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
        return upperCase ? letter.toUpperCase(Locale.getDefault()) : letter;
    }

    private static int indexOf(List<AlphaBetSection> sections, String letter) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0) {
            return 0;
        }
        return sections[Math.max(0, Math.min(sectionIndex, sections.length - 1))].startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionOfPosition.length == 0) {
            return 0;
        }
        return sectionOfPosition[Math.max(0, Math.min(position, sectionOfPosition.length - 1))];
    }
}
