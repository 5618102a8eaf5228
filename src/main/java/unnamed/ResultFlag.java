package unnamed;

/** The report slot handed along with a dispatched intent (always null here). */
final class ResultFlag {
}
