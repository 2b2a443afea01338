/*
 * Pairs an availability flag with a collection time string, with no logic beyond reading and
 * writing the two.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class PeriodDetailDAO {

    /**
     * This is a boxed Boolean, so it stays null until setAvailable runs, and unboxing an unset
     * value throws NullPointerException.
     */
    private Boolean isAvailable;
    private String collectionTime;

    public Boolean getAvailable() {
        return isAvailable;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }
}
