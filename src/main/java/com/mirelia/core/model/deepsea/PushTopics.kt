/*
 * Holds a list of topics and a list of per-topic author groups, and flattens both into an Android
 * Parcel. Writing puts a count before each list, then each element in order. The private Parcel
 * constructor reads in that same order, so writer and reader must change together. TopicAuthors
 * nests the same scheme: its topic string, an author count, then each Author as id, name and
 * image.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

data class PushTopics(val topics: List<Topic> = listOf(), val authors: List<TopicAuthors> = listOf()) : Parcelable {
        data class TopicAuthors(val topic: String, val authors: List<Author>) : Parcelable {
            /**
             * Only image may be null. id and name are read back with a non-null assertion, so a
             * parcel holding null there throws on read.
             */
            data class Author(val id: String, val name: String, val image: String?) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    parcel.writeString(name)
                    parcel.writeString(image)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Author> {
                    override fun createFromParcel(parcel: Parcel): Author {
                        // Reads in write order: id, name, image.
                        return Author(parcel.readString()!!, parcel.readString()!!, parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Author?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Reads the topic, then the count, then that many Authors back to back. For example, a
             * count of 2 reads two Authors, each as id, name and image.
             */
            private constructor(parcel: Parcel) : this(
                    topic = parcel.readString()!!,
                    authors = parcel.readInt().let { count ->
                        ArrayList<Author>(count).also { list ->
                            repeat(count) { list.add(Author.CREATOR.createFromParcel(parcel)) }
                        }
                    }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(topic)
                // The count comes before the elements so the reader knows how many to read. An
                // empty list writes only 0.
                parcel.writeInt(authors.size)
                for (author in authors) {
                    author.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<TopicAuthors> {
                override fun createFromParcel(parcel: Parcel): TopicAuthors {
                    return TopicAuthors(parcel)
                }

                override fun newArray(size: Int): Array<TopicAuthors?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Writes the topics block first and the authors block second, matching the private
         * constructor's read order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(topics.size)
            for (topic in topics) {
                topic.writeToParcel(parcel, flags)
            }
            parcel.writeInt(authors.size)
            for (topicAuthors in authors) {
                topicAuthors.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up on Parcelable classes.
         */
        companion object CREATOR : Parcelable.Creator<PushTopics> {
            override fun createFromParcel(parcel: Parcel): PushTopics {
                return PushTopics(parcel)
            }

            override fun newArray(size: Int): Array<PushTopics?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For one topic and no author groups, this reads 1, then one Topic through Topic.CREATOR,
         * then 0, which gives an empty list.
         */
        private constructor(parcel: Parcel) : this(
                topics = parcel.readInt().let { count ->
                    ArrayList<Topic>(count).also { list ->
                        repeat(count) { list.add(Topic.CREATOR.createFromParcel(parcel)) }
                    }
                },
                authors = parcel.readInt().let { count ->
                    ArrayList<TopicAuthors>(count).also { list ->
                        repeat(count) { list.add(TopicAuthors.CREATOR.createFromParcel(parcel)) }
                    }
                }
        )
    }
