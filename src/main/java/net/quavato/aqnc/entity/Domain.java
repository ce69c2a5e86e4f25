/*
 * A plain value object with an id, title, used_num, a child count and an untyped child list, which
 * Android components can pass between them as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order: id, title, used_num, children, childNum.
 * tableId is not written to the parcel, so a Domain rebuilt through CREATOR has a null tableId.
 */
package net.quavato.aqnc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Domain implements Parcelable {

    /**
     * Nullable and separate from id; it is set only by setTableId or the constructor that takes
     * it.
     */
    private Long tableId;

    private int id;
    private String title;
    private String used_num;
    private int childNum;
    private List<Object> children;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(used_num);
        parcel.writeList(children);
        parcel.writeInt(childNum);
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsed_num() {
        return used_num;
    }

    public void setUsed_num(String used_num) {
        this.used_num = used_num;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public List<Object> getChildren() {
        return children;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }

    public Domain() {
    }

    public Domain(int id, String title, String used_num, List<Object> children, int childNum) {
        this.id = id;
        this.title = title;
        this.used_num = used_num;
        this.children = children;
        this.childNum = childNum;
    }

    /**
     * Reads in exactly the order writeToParcel wrote. children starts as a new empty list, which
     * readList then fills from the parcel.
     */
    protected Domain(Parcel in) {
        id = in.readInt();
        title = in.readString();
        used_num = in.readString();
        children = new ArrayList<>();
        in.readList(children, Object.class.getClassLoader());
        childNum = in.readInt();
    }

    public static final Creator<Domain> CREATOR = new Creator<Domain>() {
        @Override
        public Domain createFromParcel(Parcel in) {
            return new Domain(in);
        }

        @Override
        public Domain[] newArray(int size) {
            return new Domain[size];
        }
    };

    /**
     * Sets every field except children, which stays null until setChildren is called.
     */
    public Domain(Long tableId, int id, String title, String used_num, int childNum) {
        this.tableId = tableId;
        this.id = id;
        this.title = title;
        this.used_num = used_num;
        this.childNum = childNum;
    }

    @Override
    public String toString() {
        return "Domain{" +
                "tableId=" + tableId +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", used_num='" + used_num + '\'' +
                ", childNum=" + childNum +
                ", children=" + children +
                '}';
    }
}
