/*
 * Holds fixed int constants named after compat notification text appearance and action styles and
 * a coordinator layout widget style; the class has no methods or state.
 */
package com.ralviza.duwetku.view;

public final class StyleResources {

    public static final int Widget_Compat_NotificationActionContainer = 2131689926;
    public static final int Widget_Compat_NotificationActionText = 2131689927;
    public static final int TextAppearance_Compat_Notification = 2131689750;
    public static final int TextAppearance_Compat_Notification_Title = 2131689758;
    public static final int TextAppearance_Compat_Notification_Info = 2131689751;
    public static final int TextAppearance_Compat_Notification_Time = 2131689756;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689753;
    public static final int Widget_Support_CoordinatorLayout = 2131689974;

}
