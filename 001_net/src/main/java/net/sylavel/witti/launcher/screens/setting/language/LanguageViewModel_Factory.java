/*
 * Produces LanguageViewModel objects for Dagger from three providers: a SavedStateHandle, a
 * UserServiceRepo and a UserDataStore. get resolves each provider once per call and hands the
 * values to newInstance, which calls the constructor.
 */
package net.sylavel.witti.launcher.screens.setting.language;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  /**
   * The SavedStateHandle is resolved inside get, not when the factory is built, so each view model
   * receives the handle supplied for its own ViewModelComponent.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public LanguageViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public LanguageViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get());
  }

  /**
   * create only wraps the constructor and returns a new factory on every call, unlike a
   * no-argument factory, which can share one instance.
   */
  public static LanguageViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new LanguageViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider);
  }

  public static LanguageViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore) {
    return new LanguageViewModel(savedStateHandle, userServiceRepo, userDataStore);
  }
}
