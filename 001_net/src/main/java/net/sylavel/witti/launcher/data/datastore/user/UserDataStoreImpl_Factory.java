/*
 * Builds UserDataStoreImpl objects for Dagger. On each get call it asks the held provider for a
 * Context and passes it to the constructor through newInstance. create just wraps a provider, so
 * the Context is looked up late.
 */
package net.sylavel.witti.launcher.data.datastore.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataStoreImpl_Factory implements Factory<UserDataStoreImpl> {
  private final Provider<Context> applicationContextProvider;

  public UserDataStoreImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public UserDataStoreImpl get() {
    // Builds a new store per call; a single shared store needs a scoped binding in Dagger.
    return newInstance(applicationContextProvider.get());
  }

  public static UserDataStoreImpl_Factory create(Provider<Context> applicationContextProvider) {
    return new UserDataStoreImpl_Factory(applicationContextProvider);
  }

  public static UserDataStoreImpl newInstance(Context applicationContext) {
    return new UserDataStoreImpl(applicationContext);
  }
}
