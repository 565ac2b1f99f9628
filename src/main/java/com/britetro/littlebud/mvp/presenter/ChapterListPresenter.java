/*
 * Connects an IChapterListModel to an IChapterListView through BasePresenter, which Dagger creates
 * through the @Inject constructor. Its only logic is answering false to useEventBus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IChapterListModel;
import com.britetro.littlebud.mvp.view.IChapterListView;

import javax.inject.Inject;

public class ChapterListPresenter extends BasePresenter<IChapterListModel, IChapterListView> {

    @Inject
    public ChapterListPresenter(IChapterListModel mModel, IChapterListView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

}
