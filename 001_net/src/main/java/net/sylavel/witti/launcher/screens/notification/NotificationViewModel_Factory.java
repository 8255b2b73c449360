/*
 * Builds NotificationViewModel instances for dependency injection. get() takes a SavedStateHandle
 * and a UserDataStore from their providers and passes them to newInstance, which calls the
 * constructor, while create only wraps the two providers in a new factory.
 */
package net.sylavel.witti.launcher.screens.notification;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public NotificationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  /**
   * Each call asks both providers again and builds a new view model. The arguments go in
   * constructor order, handle first and store second.
   */
  @Override
  public NotificationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new NotificationViewModel_Factory(savedStateHandleProvider, userDataStoreProvider);
  }

  public static NotificationViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore) {
    return new NotificationViewModel(savedStateHandle, userDataStore);
  }
}
