package session

/** One of the two links a SessionState holds (primary and secondary); nothing reads them. */
class Link
