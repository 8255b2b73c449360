/*
 * Builds LoginViewModel instances for injection from three providers held in final fields. Each
 * get() resolves the saved state handle, user service repository and user data store once, then
 * passes them to newInstance, which calls the constructor. create is a static equivalent of the
 * constructor.
 */
package net.sylavel.witti.launcher.screens.login;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

/**
 * As a Dagger Factory, this also acts as a Provider of LoginViewModel.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public LoginViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call builds a new LoginViewModel from fresh provider lookups.
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new LoginViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider);
  }

  /**
   * The service repository precedes the data store, unlike InitializeViewModel_Factory, so
   * arguments must keep this order to match the LoginViewModel constructor.
   */
  public static LoginViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore) {
    return new LoginViewModel(savedStateHandle, userServiceRepo, userDataStore);
  }
}
