/*
 * Builds DeveloperDataStoreImpl objects for Dagger. get pulls a Context from the held provider and
 * passes it to the store's constructor through newInstance. The factory holds only the provider
 * and no Context, so it resolves nothing until get is called.
 */
package net.sylavel.witti.launcher.data.datastore.developer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperDataStoreImpl_Factory implements Factory<DeveloperDataStoreImpl> {
  private final Provider<Context> applicationContextProvider;

  public DeveloperDataStoreImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DeveloperDataStoreImpl get() {
    // Every call makes a new store; whether one instance is shared depends on the binding's scope
    // in Dagger.
    return newInstance(applicationContextProvider.get());
  }

  /**
   * Only wraps the provider; calling get on the result is what touches the Context.
   */
  public static DeveloperDataStoreImpl_Factory create(
      Provider<Context> applicationContextProvider) {
    return new DeveloperDataStoreImpl_Factory(applicationContextProvider);
  }

  public static DeveloperDataStoreImpl newInstance(Context applicationContext) {
    return new DeveloperDataStoreImpl(applicationContext);
  }
}
