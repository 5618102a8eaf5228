package unnamed;

/** A user sheet (id >= 0). */
public final class Sheet {
    public int id;
    public String name;
    public String remark;
    public int songCount;
    public int playTimes;
}
