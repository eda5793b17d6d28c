-- Sample German-Russian dictionary served by the stand-in server (direction 1 = de-ru, 2 = ru-de).
CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, word TEXT, caseword TEXT, descrblob BLOB, direction INTEGER);
CREATE INDEX dictword ON dictionary(word);
INSERT INTO dictionary (word, caseword, direction, descrblob) VALUES
 ('haus', 'Haus', 1, CAST('<p><i>n</i> 1) <trn onclick="alert(this.textContent)">дом</trn> 2) <trn onclick="alert(this.textContent)">здание</trn></p>' AS BLOB)),
 ('hausaufgabe', 'Hausaufgabe', 1, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">домашнее задание</trn></p>' AS BLOB)),
 ('haustür', 'Haustür', 1, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">входная дверь</trn></p>' AS BLOB)),
 ('hund', 'Hund', 1, CAST('<p><i>m</i> <trn onclick="alert(this.textContent)">собака</trn></p>' AS BLOB)),
 ('katze', 'Katze', 1, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">кошка</trn></p>' AS BLOB)),
 ('buch', 'Buch', 1, CAST('<p><i>n</i> <trn onclick="alert(this.textContent)">книга</trn></p>' AS BLOB)),
 ('wasser', 'Wasser', 1, CAST('<p><i>n</i> <trn onclick="alert(this.textContent)">вода</trn></p>' AS BLOB)),
 ('дом', 'дом', 2, CAST('<p><i>m</i> <trn onclick="alert(this.textContent)">Haus</trn></p>' AS BLOB)),
 ('домашний', 'домашний', 2, CAST('<p><i>adj</i> <trn onclick="alert(this.textContent)">häuslich</trn></p>' AS BLOB)),
 ('собака', 'собака', 2, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">Hund</trn></p>' AS BLOB)),
 ('кошка', 'кошка', 2, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">Katze</trn></p>' AS BLOB)),
 ('книга', 'книга', 2, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">Buch</trn></p>' AS BLOB)),
 ('вода', 'вода', 2, CAST('<p><i>f</i> <trn onclick="alert(this.textContent)">Wasser</trn></p>' AS BLOB));
