/*
 * Builds DeviceDataStoreImpl objects for Dagger from a Context. The held provider is asked for the
 * Context on each get call, and newInstance passes it to the store's constructor. Code that
 * already has a Context can call newInstance directly.
 */
package net.sylavel.witti.launcher.data.datastore.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDataStoreImpl_Factory implements Factory<DeviceDataStoreImpl> {
  private final Provider<Context> applicationContextProvider;

  public DeviceDataStoreImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DeviceDataStoreImpl get() {
    // A fresh store comes from each call; sharing one instance relies on how Dagger scopes the
    // binding.
    return newInstance(applicationContextProvider.get());
  }

  public static DeviceDataStoreImpl_Factory create(Provider<Context> applicationContextProvider) {
    return new DeviceDataStoreImpl_Factory(applicationContextProvider);
  }

  public static DeviceDataStoreImpl newInstance(Context applicationContext) {
    return new DeviceDataStoreImpl(applicationContext);
  }
}
