package app.nav.guide

import androidx.fragment.app.viewModels
import app.guide.GuideFragment
import app.guide.GuideViewModel
import app.nav.CategoriesPaneFragment

// The guide shows the picked category itself, through the view model it shares with this pane.
class GuideCategoriesFragment : CategoriesPaneFragment("live", GuideFragment::class.java) {
    private val guideViewModel: GuideViewModel by viewModels({ requireParentFragment() })

    override fun open(categoryId: Int) {
        guideViewModel.categoryId.value = categoryId
    }
}
