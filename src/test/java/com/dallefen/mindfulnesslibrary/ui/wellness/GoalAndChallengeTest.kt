package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.dallefen.cvandroid.store.SharedPreferencesStorage
import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorStatus
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.network.service.MilestoneService
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryPagingSource
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import com.dallefen.mindfulnesslibrary.uistate.MilestoneNavigationUiState
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.WellnessServer
import java.time.Duration

/** A goal set for a pillar shows up as its milestone progress; a joined challenge is listed in the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class GoalAndChallengeTest {

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "wl-access-seed-1001").build()) }
            .build()
        val retrofit = Retrofit.Builder().baseUrl(WellnessServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val app: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            modules(module {
                single { retrofit.create(AppService::class.java) }
                single { retrofit.create(MilestoneService::class.java) }
                single { retrofit.create(ChallengeService::class.java) }
                single<Storage>(named("flag")) { SharedPreferencesStorage(app, "dallefenFlag") }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
    }

    @Test
    fun aGoalSetForAPillarShowsItsMilestones() {
        val setGoal = SetGoalViewModel(SavedStateHandle())
        setGoal.pillarCode = "mental"
        setGoal.getPillar()
        waitFor { setGoal.goalPillar.value is GoalPillarViewUiState.Success }
        val choices = (setGoal.goalPillar.value as GoalPillarViewUiState.Success).data
        setGoal.goalCode = choices.selectGoal?.goals?.first()?.code
        setGoal.mileStone = choices.selectMileStone?.mileStone?.last()
        setGoal.submit(ConsentResult(pillarViewCode = "PV_MENTAL"))
        waitFor { setGoal.consentAndGoal.value is GaolAndConsentUiState.Success }

        val progress = GoalProgressViewModel(SavedStateHandle())
        progress.pillarCode = "mental"
        progress.initTabName("Overview", "Milestone")
        progress.reqMilestoneNavigation()
        waitFor { progress.navigationUiState.value is MilestoneNavigationUiState.Success }
        val nav = (progress.navigationUiState.value as MilestoneNavigationUiState.Success).data
        assertEquals(setGoal.mileStone, nav.totalMilestone)
        assertEquals(1, nav.currentMilestone)
        // The overview tab, then one tab per milestone; the first milestone is the current one.
        assertEquals(nav.totalMilestone!! + 1, progress._milestoneIndicatorList.size)
        assertEquals(MilestoneIndicatorStatus.Status.Now, progress._milestoneIndicatorList[1].status)
        assertEquals("Milestone 1", progress._milestoneIndicatorList[1].title)
    }

    @Test
    fun aJoinedChallengeIsListedInTheHistory() {
        val vm = ChallengeViewModel()
        vm.challenge()
        waitFor { vm.challengeUiState.value is ChallengeUiState.Success }
        val featured = (vm.challengeUiState.value as ChallengeUiState.Success).data
        val code = featured.challengeCode!!
        assertEquals(0, featured.joinedStatus ?: 0)

        vm.postChallenge(code)
        waitFor { vm.commonUiState.value is CommonUiState.Success }

        val service: ChallengeService = GlobalContext.get().get()
        val page = runBlocking {
            ChallengeHistoryPagingSource(service).load(PagingSource.LoadParams.Refresh(null, 20, false))
        }
        assertTrue(page is PagingSource.LoadResult.Page)
        assertTrue((page as PagingSource.LoadResult.Page).data.any { it.challengeCode == code })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
