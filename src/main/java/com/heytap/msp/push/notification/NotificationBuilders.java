/*
 * Wraps the platform Notification.Builder so every setter can be reached under a second name, and
 * carries a few extra values alongside the notification. Each overridden set..., add... or extend
 * method forwards to a matching apply... or set... method, which calls the superclass
 * implementation and returns the builder typed as CompatBuilder. Calling super, not the virtual
 * method, is what keeps the two halves from calling each other forever. Small-icon arguments are
 * also kept in fields. A content tag, group tag, accent color, accent offset and icon level are
 * stored only here, read back through getters, and passed to no superclass setter.
 */
package com.heytap.msp.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

public class NotificationBuilders {

    /**
     * The builder is mutable and every method returns this same instance. Chains built from
     * apply... methods keep the CompatBuilder type, while the overridden framework setters hand it
     * back as Notification.Builder.
     */
    public static class CompatBuilder extends Notification.Builder {

        /**
         * Level stored by setIconLevel. The value -1 means no level has been set; getIconLevel
         * reports it until setIconLevel runs and again after resetIconLevel.
         */
        private int iconLevel = -1;
        /**
         * Copies of the last small-icon arguments. Each small-icon setter overwrites only the
         * fields it takes, so after setSmallIcon(res, 2) followed by setSmallIcon(icon), the
         * getters still return that resource id and level 2 alongside the Icon.
         */
        private int smallIconLevel;
        private int smallIconRes;
        private Icon smallIconObject;
        /**
         * These four values live only in this object and are not forwarded to the superclass; they
         * stay null or 0 until their setters run.
         */
        private String contentTag;
        private String groupTag;
        private int accentOffset;
        private int accentColor;

        public CompatBuilder(Context context) {
            super(context);
        }

        public CompatBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        /**
         * Restores the -1 sentinel so getIconLevel again reports that no level is set; the
         * small-icon level given to the framework is untouched.
         */
        public CompatBuilder resetIconLevel() {
            iconLevel = -1;
            return this;
        }

        /**
         * Only records the value. Unlike applySmallIconAndLevel, it does not change the icon level
         * the notification is built with.
         */
        public CompatBuilder setIconLevel(int level) {
            iconLevel = level;
            return this;
        }

        /**
         * Sets the resource icon and level on the framework builder, then records both for
         * getSmallIconRes and getSmallIconLevel; any earlier Icon in smallIconObject is kept.
         */
        public CompatBuilder applySmallIconAndLevel(int icon, int level) {
            super.setSmallIcon(icon, level);
            smallIconRes = icon;
            smallIconLevel = level;
            return this;
        }

        /**
         * Forwards to a framework method that is itself deprecated; on channel-based Android
         * versions, light settings come from the notification channel.
         */
        @Deprecated
        public CompatBuilder applyLights(int argb, int onMs, int offMs) {
            super.setLights(argb, onMs, offMs);
            return this;
        }

        public CompatBuilder applyProgress(int max, int progress, boolean indeterminate) {
            super.setProgress(max, progress, indeterminate);
            return this;
        }

        @Deprecated
        public CompatBuilder applyLegacyAction(int icon, CharSequence title, PendingIntent intent) {
            // Goes to super.addAction. Calling addAction here would re-enter the override below,
            // and the two methods would call each other until the stack overflows; every apply
            // method keeps this rule.
            super.addAction(icon, title, intent);
            return this;
        }

        public CompatBuilder applyTimeoutAfter(long durationMs) {
            super.setTimeoutAfter(durationMs);
            return this;
        }

        public CompatBuilder applyAction(Notification.Action action) {
            super.addAction(action);
            return this;
        }

        public CompatBuilder applyBubbleMetadata(Notification.BubbleMetadata data) {
            super.setBubbleMetadata(data);
            return this;
        }

        public CompatBuilder applyExtender(Notification.Extender extender) {
            super.extend(extender);
            return this;
        }

        public CompatBuilder applyStyle(Notification.Style style) {
            super.setStyle(style);
            return this;
        }

        public CompatBuilder applyPublicVersion(Notification notification) {
            super.setPublicVersion(notification);
            return this;
        }

        public CompatBuilder applyContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        public CompatBuilder applyFullScreenIntent(PendingIntent intent, boolean highPriority) {
            super.setFullScreenIntent(intent, highPriority);
            return this;
        }

        public CompatBuilder applyPerson(Person person) {
            super.addPerson(person);
            return this;
        }

        public CompatBuilder applyLocusId(LocusId locus) {
            super.setLocusId(locus);
            return this;
        }

        public CompatBuilder applyLargeIcon(Bitmap icon) {
            super.setLargeIcon(icon);
            return this;
        }

        /**
         * Passes the Icon to the framework and keeps the same reference for getSmallIconObject;
         * the stored resource id and level are left as they were.
         */
        public CompatBuilder setSmallIconObject(Icon icon) {
            super.setSmallIcon(icon);
            smallIconObject = icon;
            return this;
        }

        @Deprecated
        public CompatBuilder applySound(Uri sound) {
            super.setSound(sound);
            return this;
        }

        @Deprecated
        public CompatBuilder applySoundAndStream(Uri sound, int streamType) {
            super.setSound(sound, streamType);
            return this;
        }

        @Deprecated
        public CompatBuilder applySoundAttributes(Uri sound, AudioAttributes attributes) {
            super.setSound(sound, attributes);
            return this;
        }

        /**
         * Merges the bundle into the existing extras through the framework addExtras, unlike
         * replaceExtras, which swaps the whole bundle.
         */
        public CompatBuilder applyExtras(Bundle extras) {
            super.addExtras(extras);
            return this;
        }

        public CompatBuilder applyCustomContentView(RemoteViews contentView) {
            super.setCustomContentView(contentView);
            return this;
        }

        public CompatBuilder applyContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Deprecated
        public CompatBuilder applyTickerWithViews(CharSequence tickerText, RemoteViews remoteViews) {
            super.setTicker(tickerText, remoteViews);
            return this;
        }

        /**
         * Only stored for getContentTag; nothing in this class puts the tag on the notification.
         */
        public CompatBuilder setContentTag(String tag) {
            contentTag = tag;
            return this;
        }

        public CompatBuilder applyShowWhen(boolean show) {
            super.setShowWhen(show);
            return this;
        }

        @Deprecated
        public CompatBuilder applyVibrate(long[] pattern) {
            super.setVibrate(pattern);
            return this;
        }

        public CompatBuilder applyActions(Notification.Action... actions) {
            super.setActions(actions);
            return this;
        }

        public CompatBuilder applyRemoteInputHistory(CharSequence[] items) {
            super.setRemoteInputHistory(items);
            return this;
        }

        /**
         * A call made through a Notification.Builder reference lands here and is routed to
         * applyLegacyAction, so both entry points share one path to the superclass.
         */
        @Deprecated
        @Override
        public Notification.Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            return applyLegacyAction(icon, title, intent);
        }

        @Override
        public Notification.Builder addAction(Notification.Action action) {
            return applyAction(action);
        }

        @Override
        public Notification.Builder addExtras(Bundle extras) {
            return applyExtras(extras);
        }

        @Override
        public Notification.Builder addPerson(Person person) {
            return applyPerson(person);
        }

        /**
         * The String overload goes to applyPersonName, while the Person overload above goes to
         * applyPerson.
         */
        @Override
        public Notification.Builder addPerson(String uri) {
            return applyPersonName(uri);
        }

        public int getIconLevel() {
            return iconLevel;
        }

        /**
         * Independent of applyColor: this value is only kept for getAccentColor and is not given
         * to the framework builder, so the two colors can differ.
         */
        public CompatBuilder setAccentColor(int color) {
            accentColor = color;
            return this;
        }

        public CompatBuilder applyWhen(long when) {
            super.setWhen(when);
            return this;
        }

        public CompatBuilder applyDeleteIntent(PendingIntent intent) {
            super.setDeleteIntent(intent);
            return this;
        }

        public CompatBuilder applyLargeIconObject(Icon icon) {
            super.setLargeIcon(icon);
            return this;
        }

        /**
         * Uses the framework setExtras, which replaces the whole extras bundle instead of merging
         * as applyExtras does; the setExtras override is routed here.
         */
        public CompatBuilder replaceExtras(Bundle extras) {
            super.setExtras(extras);
            return this;
        }

        public CompatBuilder applyCustomBigContentView(RemoteViews contentView) {
            super.setCustomBigContentView(contentView);
            return this;
        }

        public CompatBuilder applyContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        /**
         * Stored only for getGroupTag; the framework group key is set separately through
         * applyGroup.
         */
        public CompatBuilder setGroupTag(String tag) {
            groupTag = tag;
            return this;
        }

        public CompatBuilder applyUsesChronometer(boolean usesChronometer) {
            super.setUsesChronometer(usesChronometer);
            return this;
        }

        public int getAccentColor() {
            return accentColor;
        }

        /**
         * Only kept for getAccentOffset; no code in this class reads it to change the color.
         */
        public CompatBuilder setAccentOffset(int offset) {
            accentOffset = offset;
            return this;
        }

        public CompatBuilder applyCustomHeadsUpContentView(RemoteViews contentView) {
            super.setCustomHeadsUpContentView(contentView);
            return this;
        }

        public CompatBuilder applySubText(CharSequence text) {
            super.setSubText(text);
            return this;
        }

        public CompatBuilder applyShortcutId(String id) {
            super.setShortcutId(id);
            return this;
        }

        public CompatBuilder applyChronometerCountDown(boolean countDown) {
            super.setChronometerCountDown(countDown);
            return this;
        }

        public int getAccentOffset() {
            return accentOffset;
        }

        public CompatBuilder applyBadgeIconType(int iconType) {
            super.setBadgeIconType(iconType);
            return this;
        }

        @Deprecated
        public CompatBuilder applyContent(RemoteViews views) {
            super.setContent(views);
            return this;
        }

        public CompatBuilder applySettingsText(CharSequence text) {
            super.setSettingsText(text);
            return this;
        }

        public CompatBuilder applyChannelId(String channelId) {
            super.setChannelId(channelId);
            return this;
        }

        public CompatBuilder applyOngoing(boolean ongoing) {
            super.setOngoing(ongoing);
            return this;
        }

        public CompatBuilder applyGroupAlertBehavior(int behavior) {
            super.setGroupAlertBehavior(behavior);
            return this;
        }

        @Deprecated
        public CompatBuilder applyContentInfo(CharSequence info) {
            super.setContentInfo(info);
            return this;
        }

        public CompatBuilder applyCategory(String category) {
            super.setCategory(category);
            return this;
        }

        public CompatBuilder applyColorized(boolean colorized) {
            super.setColorized(colorized);
            return this;
        }

        public String getContentTag() {
            return contentTag;
        }

        @Override
        public Notification.Builder extend(Notification.Extender extender) {
            return applyExtender(extender);
        }

        /**
         * Records the resource id and leaves smallIconLevel and smallIconObject as they were, so
         * values from earlier small-icon calls can still be read.
         */
        public CompatBuilder setSmallIconRes(int icon) {
            super.setSmallIcon(icon);
            smallIconRes = icon;
            return this;
        }

        public CompatBuilder applyTickerText(CharSequence text) {
            super.setTicker(text);
            return this;
        }

        /**
         * Adds a person by URI string through the framework; the addPerson(String) override is
         * routed here.
         */
        public CompatBuilder applyPersonName(String name) {
            super.addPerson(name);
            return this;
        }

        public CompatBuilder applyOnlyAlertOnce(boolean onlyAlertOnce) {
            super.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public String getGroupTag() {
            return groupTag;
        }

        public int getSmallIconRes() {
            return smallIconRes;
        }

        public CompatBuilder applyGroup(String groupId) {
            super.setGroup(groupId);
            return this;
        }

        public CompatBuilder applyAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        public CompatBuilder applyNumber(int number) {
            super.setNumber(number);
            return this;
        }

        /**
         * Returns 0 until applySmallIconAndLevel has run.
         */
        public int getSmallIconLevel() {
            return smallIconLevel;
        }

        @Deprecated
        public CompatBuilder applyDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        public CompatBuilder applySortKey(String sortKey) {
            super.setSortKey(sortKey);
            return this;
        }

        public CompatBuilder applyLocalOnly(boolean localOnly) {
            super.setLocalOnly(localOnly);
            return this;
        }

        /**
         * Returns null unless setSmallIconObject has run; the setSmallIcon(Icon) override calls
         * it.
         */
        public Icon getSmallIconObject() {
            return smallIconObject;
        }

        @Deprecated
        public CompatBuilder applyPriority(int priority) {
            super.setPriority(priority);
            return this;
        }

        public CompatBuilder applyGroupSummary(boolean isGroupSummary) {
            super.setGroupSummary(isGroupSummary);
            return this;
        }

        public CompatBuilder applyVisibility(int visibility) {
            super.setVisibility(visibility);
            return this;
        }

        public CompatBuilder applyAllowSystemGeneratedContextualActions(boolean allowed) {
            super.setAllowSystemGeneratedContextualActions(allowed);
            return this;
        }

        public CompatBuilder applyColor(int color) {
            super.setColor(color);
            return this;
        }

        /**
         * From here on, the framework setters are overridden one by one, and each returns the
         * result of its apply method. Code that holds this object as a Notification.Builder still
         * passes through this class.
         */
        @Override
        public Notification.Builder setActions(Notification.Action[] actions) {
            return applyActions(actions);
        }

        @Override
        public Notification.Builder setAllowSystemGeneratedContextualActions(boolean allowed) {
            return applyAllowSystemGeneratedContextualActions(allowed);
        }

        @Override
        public Notification.Builder setAutoCancel(boolean autoCancel) {
            return applyAutoCancel(autoCancel);
        }

        @Override
        public Notification.Builder setBadgeIconType(int badgeType) {
            return applyBadgeIconType(badgeType);
        }

        @Override
        public Notification.Builder setBubbleMetadata(Notification.BubbleMetadata data) {
            return applyBubbleMetadata(data);
        }

        @Override
        public Notification.Builder setCategory(String category) {
            return applyCategory(category);
        }

        @Override
        public Notification.Builder setChannelId(String channelId) {
            return applyChannelId(channelId);
        }

        @Override
        public Notification.Builder setChronometerCountDown(boolean countDown) {
            return applyChronometerCountDown(countDown);
        }

        @Override
        public Notification.Builder setColor(int color) {
            return applyColor(color);
        }

        @Override
        public Notification.Builder setColorized(boolean colorized) {
            return applyColorized(colorized);
        }

        @Deprecated
        @Override
        public Notification.Builder setContent(RemoteViews views) {
            return applyContent(views);
        }

        @Deprecated
        @Override
        public Notification.Builder setContentInfo(CharSequence info) {
            return applyContentInfo(info);
        }

        @Override
        public Notification.Builder setContentIntent(PendingIntent intent) {
            return applyContentIntent(intent);
        }

        @Override
        public Notification.Builder setContentText(CharSequence text) {
            return applyContentText(text);
        }

        @Override
        public Notification.Builder setContentTitle(CharSequence title) {
            return applyContentTitle(title);
        }

        @Override
        public Notification.Builder setCustomBigContentView(RemoteViews views) {
            return applyCustomBigContentView(views);
        }

        @Override
        public Notification.Builder setCustomContentView(RemoteViews views) {
            return applyCustomContentView(views);
        }

        @Override
        public Notification.Builder setCustomHeadsUpContentView(RemoteViews views) {
            return applyCustomHeadsUpContentView(views);
        }

        @Deprecated
        @Override
        public Notification.Builder setDefaults(int defaults) {
            return applyDefaults(defaults);
        }

        @Override
        public Notification.Builder setDeleteIntent(PendingIntent intent) {
            return applyDeleteIntent(intent);
        }

        /**
         * Maps to replaceExtras, which keeps replace behaviour apart from the merging addExtras
         * path.
         */
        @Override
        public Notification.Builder setExtras(Bundle extras) {
            return replaceExtras(extras);
        }

        @Override
        public Notification.Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            return applyFullScreenIntent(intent, highPriority);
        }

        @Override
        public Notification.Builder setGroup(String groupId) {
            return applyGroup(groupId);
        }

        @Override
        public Notification.Builder setGroupAlertBehavior(int behavior) {
            return applyGroupAlertBehavior(behavior);
        }

        @Override
        public Notification.Builder setGroupSummary(boolean isGroupSummary) {
            return applyGroupSummary(isGroupSummary);
        }

        @Override
        public Notification.Builder setLargeIcon(Bitmap icon) {
            return applyLargeIcon(icon);
        }

        /**
         * The Icon overload goes to applyLargeIconObject, and the Bitmap overload above goes to
         * applyLargeIcon.
         */
        @Override
        public Notification.Builder setLargeIcon(Icon icon) {
            return applyLargeIconObject(icon);
        }

        @Deprecated
        @Override
        public Notification.Builder setLights(int argb, int onMs, int offMs) {
            return applyLights(argb, onMs, offMs);
        }

        @Override
        public Notification.Builder setLocalOnly(boolean localOnly) {
            return applyLocalOnly(localOnly);
        }

        @Override
        public Notification.Builder setLocusId(LocusId locus) {
            return applyLocusId(locus);
        }

        @Override
        public Notification.Builder setNumber(int number) {
            return applyNumber(number);
        }

        @Override
        public Notification.Builder setOngoing(boolean ongoing) {
            return applyOngoing(ongoing);
        }

        @Override
        public Notification.Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            return applyOnlyAlertOnce(onlyAlertOnce);
        }

        @Deprecated
        @Override
        public Notification.Builder setPriority(int priority) {
            return applyPriority(priority);
        }

        @Override
        public Notification.Builder setProgress(int max, int progress, boolean indeterminate) {
            return applyProgress(max, progress, indeterminate);
        }

        @Override
        public Notification.Builder setPublicVersion(Notification notification) {
            return applyPublicVersion(notification);
        }

        @Override
        public Notification.Builder setRemoteInputHistory(CharSequence[] choices) {
            return applyRemoteInputHistory(choices);
        }

        @Override
        public Notification.Builder setSettingsText(CharSequence text) {
            return applySettingsText(text);
        }

        @Override
        public Notification.Builder setShortcutId(String shortcutId) {
            return applyShortcutId(shortcutId);
        }

        @Override
        public Notification.Builder setShowWhen(boolean show) {
            return applyShowWhen(show);
        }

        /**
         * Each small-icon overload goes to the method that records its own arguments: int goes to
         * setSmallIconRes, int plus level goes to applySmallIconAndLevel, and Icon goes to
         * setSmallIconObject.
         */
        @Override
        public Notification.Builder setSmallIcon(int icon) {
            return setSmallIconRes(icon);
        }

        @Override
        public Notification.Builder setSmallIcon(int icon, int level) {
            return applySmallIconAndLevel(icon, level);
        }

        @Override
        public Notification.Builder setSmallIcon(Icon icon) {
            return setSmallIconObject(icon);
        }

        @Override
        public Notification.Builder setSortKey(String sortKey) {
            return applySortKey(sortKey);
        }

        @Deprecated
        @Override
        public Notification.Builder setSound(Uri sound) {
            return applySound(sound);
        }

        @Deprecated
        @Override
        public Notification.Builder setSound(Uri sound, int streamType) {
            return applySoundAndStream(sound, streamType);
        }

        @Deprecated
        @Override
        public Notification.Builder setSound(Uri sound, AudioAttributes attributes) {
            return applySoundAttributes(sound, attributes);
        }

        @Override
        public Notification.Builder setStyle(Notification.Style style) {
            return applyStyle(style);
        }

        @Override
        public Notification.Builder setSubText(CharSequence text) {
            return applySubText(text);
        }

        @Override
        public Notification.Builder setTicker(CharSequence tickerText) {
            return applyTickerText(tickerText);
        }

        @Deprecated
        @Override
        public Notification.Builder setTicker(CharSequence tickerText, RemoteViews views) {
            return applyTickerWithViews(tickerText, views);
        }

        @Override
        public Notification.Builder setTimeoutAfter(long durationMs) {
            return applyTimeoutAfter(durationMs);
        }

        @Override
        public Notification.Builder setUsesChronometer(boolean usesChronometer) {
            return applyUsesChronometer(usesChronometer);
        }

        @Deprecated
        @Override
        public Notification.Builder setVibrate(long[] pattern) {
            return applyVibrate(pattern);
        }

        @Override
        public Notification.Builder setVisibility(int visibility) {
            return applyVisibility(visibility);
        }

        /**
         * Like the other overrides, this returns the same builder through its apply method, so the
         * caller keeps chaining on one instance.
         */
        @Override
        public Notification.Builder setWhen(long when) {
            return applyWhen(when);
        }
    }
}
