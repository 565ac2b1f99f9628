/*
 * Assembles the dependencies of InputVCodeActivity and injects them through one members injector.
 * Builder gathers an InputVCodeModule and an AppComponent, and build() checks that both are
 * present. initialize() then wires the providers in dependency order: model implementation,
 * module-backed model and view, presenter, injector. There is one model and one view per component
 * instance, and the presenter provider adds no caching of its own.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InputVCodeModule;
import com.britetro.littlebud.di.module.InputVCodeModule_ProvidenputVCodeModelFactory;
import com.britetro.littlebud.di.module.InputVCodeModule_ProvidenputVCodeViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IInputVCodeModel;
import com.britetro.littlebud.mvp.model.InputVCodeModelImp;
import com.britetro.littlebud.mvp.model.InputVCodeModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.InputVCodePresenter;
import com.britetro.littlebud.mvp.presenter.InputVCodePresenter_Factory;
import com.britetro.littlebud.mvp.view.IInputVCodeView;
import com.britetro.littlebud.ui.InputVCodeActivity;
import com.britetro.littlebud.ui.InputVCodeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInputVCodeComponent implements InputVCodeComponent {
	/**
	 * All five providers are assigned only in initialize(), which the constructor calls once, so
	 * they are never reassigned afterwards.
	 */
	private Provider<InputVCodeModelImp> inputVCodeModelImpProvider;

	private Provider<IInputVCodeModel> providenputVCodeModelProvider;

	private Provider<IInputVCodeView> providenputVCodeViewProvider;

	private Provider<InputVCodePresenter> inputVCodePresenterProvider;

	private MembersInjector<InputVCodeActivity> inputVCodeActivityMembersInjector;

	private DaggerInputVCodeComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.inputVCodeModelImpProvider = InputVCodeModelImp_Factory
				.create(MembersInjectors.<InputVCodeModelImp> noOp());

		// DoubleCheck turns the module factory into a lazy single value: the first get() creates
		// the model, and later calls return it.
		this.providenputVCodeModelProvider = DoubleCheck
				.provider(InputVCodeModule_ProvidenputVCodeModelFactory
						.create(builder.inputVCodeModule,
								inputVCodeModelImpProvider));

		this.providenputVCodeViewProvider = DoubleCheck
				.provider(InputVCodeModule_ProvidenputVCodeViewFactory
						.create(builder.inputVCodeModule));

		// This takes the two cached providers, so presenters made through it share the model and
		// view. The noOp injector performs no member injection on the presenter.
		this.inputVCodePresenterProvider = InputVCodePresenter_Factory.create(
				MembersInjectors.<InputVCodePresenter> noOp(),
				providenputVCodeModelProvider, providenputVCodeViewProvider);

		this.inputVCodeActivityMembersInjector = InputVCodeActivity_MembersInjector
				.create(inputVCodePresenterProvider);
	}

	@Override
	public void inject(InputVCodeActivity inputVCodeActivity) {
		// Each call may draw a presenter from the uncached provider while reusing this component's
		// model and view.
		inputVCodeActivityMembersInjector.injectMembers(inputVCodeActivity);
	}

	public static final class Builder {
		private InputVCodeModule inputVCodeModule;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * The module check comes before the AppComponent check, so when both are missing only the
		 * module is reported.
		 */
		public InputVCodeComponent build() {
			if (inputVCodeModule == null) {
				throw new IllegalStateException(InputVCodeModule.class
						.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class
						.getCanonicalName() + " must be set");
			}
			return new DaggerInputVCodeComponent(this);
		}

		public Builder inputVCodeModule(InputVCodeModule inputVCodeModule) {
			this.inputVCodeModule = Preconditions.checkNotNull(inputVCodeModule);
			return this;
		}

		/** @deprecated This module is declared, but an instance is not used in the component. */
		@Deprecated
		public Builder appModule(AppModule appModule) {
			Preconditions.checkNotNull(appModule);
			return this;
		}

		/**
		 * The component is stored so build() can confirm it, and passing null throws
		 * NullPointerException here.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
