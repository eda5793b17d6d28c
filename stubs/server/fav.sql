-- Empty favorites and history of the sample dictionary.
CREATE TABLE favorites (_id INTEGER PRIMARY KEY, word TEXT, caseword TEXT, direction INTEGER, dict_id INTEGER, updatetime INTEGER);
CREATE TABLE history (_id INTEGER PRIMARY KEY, word TEXT, caseword TEXT, direction INTEGER, dict_id INTEGER, updatetime INTEGER);
