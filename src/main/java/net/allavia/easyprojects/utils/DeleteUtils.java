package net.allavia.easyprojects.utils;

import java.util.ArrayList;
import java.util.List;

public final class DeleteUtils {
    private volatile static DeleteUtils instance;

    private DeleteUtils() {}

    public static DeleteUtils getInstance() {
        if (instance == null) {
            synchronized (DeleteUtils.class) {
                if (instance == null) {
                    instance = new DeleteUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first-column ids of old rows that are absent from downloaded, e.g. old [a,b,c]
     * and downloaded [a,c] give [b]. The result is empty whenever old is empty or every old id
     * is present in downloaded.
     */
    public ArrayList<String> deleteOldData(ArrayList<String> downloaded, List<String[]> old) {
        ArrayList<String> toDelete = new ArrayList<>();
        if (!old.isEmpty()) {
            for (int i = 0; i < old.size(); i++) {
                toDelete.add(old.get(i)[0]);
            }
            toDelete.removeAll(downloaded);
        }
        return toDelete;
    }
}
