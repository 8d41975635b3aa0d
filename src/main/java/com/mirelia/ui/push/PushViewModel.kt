/*
 * Builds the push-notification settings screen by loading topics from the patron API, merging them
 * with subscription flags stored in PrefRepo, and exposing a flat list of header and topic items
 * plus the ids of subscribed topics. Actions go through the controller's mutator into Mutations,
 * and the reducer folds those into State. Toggling a topic changes the push subscription through
 * PresseApplication, saves the new flag, tracks a click event and replaces the subscription list.
 * An empty topic list, which includes a failed request, raises LoadingError, yet the built-in main
 * category is still shown.
 */
package com.mirelia.ui.push

import android.content.Context
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectEmitter
import at.florianschuster.control.createEffectController
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.patron.PushTopics
import com.mirelia.core.model.ui.push.PushItem
import com.mirelia.core.model.ui.push.TopicDetails
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class PushViewModel @Inject constructor(
        @ApplicationContext private val context: Context,
        private val patronApi: SafePatronApi,
        private val prefRepo: PrefRepo,
        private val trackingManager: TrackingManager
) :
        EffectControllerViewModel<PushViewModel.Action, PushViewModel.State, PushViewModel.Effect
        >() {

    // pushItems is kept in display order, with each category header followed by its topics.
    // subscribedTopics holds topic ids, and both lists stay empty until LoadTopics has emitted.
    data class State(
            val pushItems: List<PushItem> = emptyList(),
            val subscribedTopics: List<String> = emptyList()
    )

    sealed class Action {
        object LoadTopics : Action()

        data class SubscribeTopic(val id: String) : Action()
    }

    // Each mutation replaces one State field as a whole in the reducer, and the reducer is the
    // only place State changes.
    sealed class Mutation {
        data class SetTopics(val pushItems: List<PushItem>) : Mutation()

        data class SetSubscriptions(val subscriptions: List<String>) : Mutation()
    }

    sealed class Effect {
        object LoadingError : Effect()
    }

    // actionsTransformer puts LoadTopics ahead of every other action, so the topics load when the
    // action stream starts and the view never has to dispatch it.
    override val controller: EffectController<Action, State, Effect> =
            viewModelScope.createEffectController<Action, Mutation, State, Effect>(
                    initialState = State(),
                    reducer = { mutation, previousState ->
                        when (mutation) {
                            is Mutation.SetTopics -> previousState.copy(pushItems = mutation
                                                                                  .pushItems)
                            is Mutation.SetSubscriptions -> previousState.copy(subscribedTopics = mutation
                                                                                       .subscriptions)
                        }
                    },
                    actionsTransformer = { actions ->
                        actions.onStart { emit(Action.LoadTopics) }
                    },
                    mutator = { action ->
                        when (action) {
                            Action.LoadTopics ->
                                flow {
                                    // A failed request continues with empty topics
                                    val res = when (val result = patronApi.getTopics()) {
                                        is NetworkResult.Success -> result.data
                                        is NetworkResult.Error -> PushTopics()
                                    }
                                    emit(res)
                                }
                                        .flatMapMerge {
                                            setTopicDetails(it)
                                        }
                            is Action.SubscribeTopic ->
                                flow {
                                    // The toggle direction comes from State, not from prefs. For
                                    // example, if subscribedTopics is ["sport"] and the id is
                                    // "sport", the topic is unsubscribed, removed from the list,
                                    // and false is stored.
                                    val isCurrentlySubscribed =
                                            currentState.subscribedTopics.contains(action.id)
                                    val subscriptions = currentState.subscribedTopics.toMutableList()
                                    if (isCurrentlySubscribed) {
                                        PresseApplication.unsubscribePush(action.id)
                                        subscriptions.remove(action.id)
                                    } else {
                                        PresseApplication.subscribePush(action.id)
                                        subscriptions.add(action.id)
                                    }
                                    // Breaking news has its own pref flag and every other id uses
                                    // per-topic storage, which mirrors the read path in
                                    // setTopicDetails.
                                    if (action.id == "breakingnews") {
                                        prefRepo.isSubscribedToBreakingNewsNotification = !isCurrentlySubscribed
                                    } else {
                                        prefRepo.subscribeToNotification(action.id,
                                                !isCurrentlySubscribed)
                                    }
                                    // The tracked name comes from the PushTopic whose topic id
                                    // matches; headers never match. A missing item or a null name
                                    // gives an empty string, and the second argument is the new
                                    // subscribed state.
                                    trackingManager.trackFirebaseClickEvent(
                                            ClickEvent.InteractionSubscribePush(
                                                    currentState.pushItems
                                                            .find {
                                                                if (it is PushItem.PushTopic) {
                                                                    return@find it.topic.id == action
                                                                            .id
                                                                }
                                                                return@find false
                                                            }
                                                            .let { if (it is PushItem.PushTopic) 
                                                                it.topic?.name ?: "" else "" },
                                                    isCurrentlySubscribed.not()))
                                    // This emits the edited copy, so the reducer receives a new
                                    // list and the previous State stays untouched.
                                    emit(Mutation.SetSubscriptions(subscriptions))
                                }
                        }
                    })

    // Emits SetSubscriptions before SetTopics. LoadingError is emitted as an effect, but the
    // function goes on and builds the items anyway.
    private fun EffectEmitter<Effect>.setTopicDetails(pushTopics: PushTopics): Flow<Mutation> = flow {
        if (pushTopics.topics.isEmpty()) {
            emitEffect(Effect.LoadingError)
        }
        val topicDetails: MutableList<PushTopics.TopicDetails> = pushTopics.topics.toMutableList()
        val subscribedTopics: MutableList<String> = mutableListOf()
        val mainTopics: MutableList<PushTopics.Topic> = mutableListOf()
        // Breaking news always leads the main category
        mainTopics.add(PushTopics.Topic("breakingnews", context.getString(R.string
                                                                                  .push_breaking_news)))
        // API main topics are appended after breaking news. When mainTopics is null, the category
        // falls back to the general title string.
        pushTopics.mainTopics?.let { mainTopics.addAll(it.topics) }
        // The synthesized main category is inserted at index 0, ahead of every category the API
        // returned.
        PushTopics.TopicDetails(
                topics = mainTopics,
                category = pushTopics.mainTopics?.category ?: context.getString(R.string.push_title_general)
                  ).also { topicDetails.add(0, it) }
        // Every topic, including the synthetic breaking-news entry, is checked against prefs, and
        // only ids whose flag is true are collected.
        topicDetails.forEach {
            it.topics.forEach { topic ->
                val isSubscribed = if (topic.id == "breakingnews") {
                    prefRepo.isSubscribedToBreakingNewsNotification
                } else {
                    prefRepo.isSubscribedToNotification(topic.id)
                }
                if (isSubscribed) {
                    subscribedTopics.add(topic.id)
                }
            }
        }
        emit(Mutation.SetSubscriptions(subscribedTopics))
        topicDetails.splitTopicDetailsToPushObjects().also { emit(Mutation.SetTopics(it)) }
    }

    // Each category becomes one PushDetails header followed by one PushTopic per topic, so
    // categories holding 2 and 3 topics yield 7 items.
    private fun List<PushTopics.TopicDetails>.splitTopicDetailsToPushObjects(): List<PushItem> {
        val pushItems = mutableListOf<PushItem>()
        forEach { topicDetail ->
            pushItems.add(PushItem.PushDetails(TopicDetails(topicDetail.category, topicDetail.description)))
            pushItems.addAll(topicDetail.topics.map { PushItem.PushTopic(it) })
        }
        return pushItems
    }
}
