/*
 * Builds LoginResultViewModel instances for injection from three providers kept in final fields.
 * Each get() resolves the saved state handle, user service repository and user data store once and
 * passes them to newInstance, which calls the constructor. create is a static equivalent of the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package net.sylavel.witti.launcher.screens.loginresult;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

/**
 * A Dagger Factory is also a Provider, so this object can supply LoginResultViewModel wherever one
 * is needed.
 */
public final class LoginResultViewModel_Factory implements Factory<LoginResultViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public LoginResultViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public LoginResultViewModel get() {
    // Every call produces a new LoginResultViewModel from fresh provider lookups.
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get());
  }

  public static LoginResultViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new LoginResultViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider);
  }

  /**
   * Argument order, service repository before data store, matches LoginViewModel_Factory and must
   * follow the LoginResultViewModel constructor.
   */
  public static LoginResultViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore) {
    return new LoginResultViewModel(savedStateHandle, userServiceRepo, userDataStore);
  }
}
