/*
 * Date helpers for article timestamps in "yyyy-MM-dd HH:mm:ss" form. One turns a timestamp into a
 * coarse relative label. The other sorts an article list in place, newest first, by a recursive
 * quicksort. Both build a fresh SimpleDateFormat on each call, so no formatter is shared between
 * threads.
 */
package net.quavato.aqnc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.quavato.aqnc.entity.Article;

public class DateUtil {
    
    /**
     * All durations are in seconds, matching the seconds delta computed in formatRelativeTime.
     */
    private static final int ONE_MINUTE = 60;             // 1分钟
    private static final int HALF_HOUR = ONE_MINUTE * 30; // 半小时
    private static final int ONE_HOUR = ONE_MINUTE * 60;  // 1小时
    private static final int ONE_DAY = ONE_HOUR * 24;     // 1天
    private static final int FIFTEEN_DAYS = ONE_DAY * 15; // 15天
    private static final int THIRTY_DAYS = ONE_DAY * 30;  // 1个月
    private static final int HALF_YEAR = ONE_DAY * 180;   // 半年
    private static final int ONE_YEAR = ONE_DAY * 360;    // 1年

    /**
     * 格式化时间为相对的、大概的时间.
     */
    public static String formatRelativeTime(String time) {

        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        Date mDate = new Date(System.currentTimeMillis());
        // The current time is formatted and parsed back so it drops its milliseconds and has the
        // same one-second precision as the parsed input.
        String nowTime = simpleFormatter.format(mDate);
        Date now = mDate;
        Date date = null;
        try {
            now = simpleFormatter.parse(nowTime);
            date = simpleFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, date stays null and delta is 0, so the "just now" label is returned; a
        // time in the future gives a negative delta and the same label. Example: 1,500 s ago gives
        // 1500 / 60 = 25, so "25分钟前".
        int delta = (int) ((date != null) ? (now.getTime() - date.getTime()) / 1000 : 0);
        if (delta < ONE_MINUTE) { // 1分钟
            return "刚刚";
        } else if (delta < HALF_HOUR) { // 半小时内
            return delta / ONE_MINUTE + "分钟前";
        } else if (delta < ONE_HOUR) { // 1小时内
            // Every delta from 1,800 to 3,599 s gets the fixed half-hour label; for example, 2,000
            // s falls here.
            return "半小时前";
        } else if (delta < ONE_DAY) { // 1天内
            // Whole hours are truncated; for example, 7,300 s gives 7300 / 3600 = 2, so "2小时前".
            return delta / ONE_HOUR + "小时前";
        } else {
            // A day or more shows only the date; date is non-null here because a null date forces
            // delta to 0 and takes the first branch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
    }

    /**
     * 快排--按发布时间进行排序（降序排列）
     */
    public static void sortByPublishTime(List<Article> articleList, int start, int end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            // The pivot is the element at start. start and end are inclusive indices, so a full
            // sort passes 0 and size() - 1, and start must be a valid index. A parse failure on
            // any publish time ends this call and skips its recursion, leaving the range only
            // partly ordered.
            long pivotTime = sdf.parse(articleList.get(start).getPublished_at()).getTime();
            int leftFlag = start, rightFlag = end;
            int pivotFlag = start; // 基准值当前所在位置

            while (leftFlag < rightFlag) {
                // 从右向左找比基准值大的值
                while (rightFlag != leftFlag) {
                    if (pivotTime >= sdf.parse(articleList.get(rightFlag).getPublished_at()).getTime()) {
                        rightFlag -= 1; // 不是，则继续遍历
                    } else {
                        Article temp = articleList.get(rightFlag);
                        // Each swap adds the element at an index and then removes the shifted old
                        // one at index + 1, so the element is replaced and the list size stays the
                        // same.
                        articleList.add(rightFlag, articleList.get(pivotFlag));
                        articleList.remove(rightFlag + 1);

                        articleList.add(pivotFlag, temp);
                        articleList.remove(pivotFlag + 1);

                        pivotFlag = rightFlag;
                        break;
                    }
                }

                // 从左向右找比基准值小的值
                while (rightFlag != leftFlag) {
                    // An element older than the pivot trades places with the pivot, which moves to
                    // leftFlag; newer or equal elements stay on the left.
                    if (pivotTime > sdf.parse(articleList.get(leftFlag).getPublished_at()).getTime()) {
                        Article temp = articleList.get(leftFlag);
                        articleList.add(leftFlag, articleList.get(pivotFlag));
                        articleList.remove(leftFlag + 1);

                        articleList.add(pivotFlag, temp);
                        articleList.remove(pivotFlag + 1);

                        pivotFlag = leftFlag;
                        break;
                    } else {
                        leftFlag += 1; // 不是，则继续遍历
                    }
                }

            }

            // When the scans meet, leftFlag equals rightFlag and that slot holds the pivot, so the
            // recursion sorts the ranges strictly to its left and right. Example: times [2, 5, 1]
            // with pivot 2 become [5, 2, 1], with the pivot at index 1.
            if (leftFlag > start) {
                sortByPublishTime(articleList, start, leftFlag - 1);
            }

            if (rightFlag < end) {
                sortByPublishTime(articleList, rightFlag + 1, end);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
