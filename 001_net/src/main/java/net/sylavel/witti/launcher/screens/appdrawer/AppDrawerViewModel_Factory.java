/*
 * Builds AppDrawerViewModel objects for Dagger from three dependencies: a SavedStateHandle, a
 * UserDataStore and a DeveloperDataStore. get resolves the three providers in that order and
 * passes them by position to the view model's constructor through newInstance. The two stores are
 * requested by their interface types, so any implementations bound to those types in Dagger are
 * what arrive here. Because the constructor takes a SavedStateHandle, each view model gets the
 * handle the providing component supplies.
 */
package net.sylavel.witti.launcher.screens.appdrawer;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class AppDrawerViewModel_Factory implements Factory<AppDrawerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<DeveloperDataStore> developerDataStoreProvider;

  public AppDrawerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.developerDataStoreProvider = developerDataStoreProvider;
  }

  @Override
  public AppDrawerViewModel get() {
    // Providers are queried left to right; reordering the arguments here or in newInstance would
    // misalign them with the constructor.
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get(), developerDataStoreProvider.get());
  }

  /**
   * Holds all three providers unresolved; nothing is fetched until get runs.
   */
  public static AppDrawerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    return new AppDrawerViewModel_Factory(savedStateHandleProvider, userDataStoreProvider, developerDataStoreProvider);
  }

  public static AppDrawerViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore, DeveloperDataStore developerDataStore) {
    // Builds a new view model on every call; this method does no caching.
    return new AppDrawerViewModel(savedStateHandle, userDataStore, developerDataStore);
  }
}
