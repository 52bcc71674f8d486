/*
 * Stand-in for the crash reporter's id manager (io.fabric.sdk.android.services.common.IdManager),
 * written from the app's calls. It keeps what it is given.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;

import java.util.Collection;

/**
 * The app's identifier, its install identifier and the kits.
 */
public class IdManager {
    final Context context;
    final String appIdentifier;
    final String appInstallIdentifier;
    final Collection<?> kits;

    public IdManager(Context context, String appIdentifier, String appInstallIdentifier, Collection<?> kits) {
        this.context = context;
        this.appIdentifier = appIdentifier;
        this.appInstallIdentifier = appInstallIdentifier;
        this.kits = kits;
    }
}
