/*
 * Stand-in for the crash reporter's id manager (io.fabric.sdk.android.services.common.IdManager),
 * written from the app's calls. It keeps what it is given.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;

import java.util.Collection;

/**
 * The app's identifier, its installer and the kits.
 */
public class IdManager {
    final Context context;
    final String appIdentifier;
    final String installerPackageName;
    final Collection<?> kits;

    public IdManager(Context context, String appIdentifier, String installerPackageName, Collection<?> kits) {
        this.context = context;
        this.appIdentifier = appIdentifier;
        this.installerPackageName = installerPackageName;
        this.kits = kits;
    }
}
