/*
 * Replaces spaces with underscores, drops & and ', and maps š and ć to s and c.
 */
package app.binding

fun String.slugify(): String {
    var slug = this.replace(" ", "_")

    // Spaces are replaced first, so "Rock & Roll" becomes "Rock_&_Roll" and then "Rock__Roll".
    slug = slug.replace("&", "")
    slug = slug.replace("'", "")
    slug = slug.replace("š", "s")
    slug = slug.replace("ć", "c")

    return slug
}
