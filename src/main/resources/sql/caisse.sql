CREATE TABLE IF NOT EXISTS people(name VARCHAR PRIMARY KEY, password VARCHAR, card VARCHAR, role VARCHAR);
CREATE TABLE IF NOT EXISTS caisse_info(id INT PRIMARY KEY, ouverte BOOLEAN);
INSERT INTO caisse_info SELECT 1, FALSE WHERE NOT EXISTS (SELECT * FROM caisse_info);
CREATE TABLE IF NOT EXISTS cloture(type CHAR(1), date_cloture TIMESTAMP);
CREATE TABLE IF NOT EXISTS orders(id INT AUTO_INCREMENT PRIMARY KEY, name_customer VARCHAR, table_number VARCHAR,
    type_order VARCHAR, paid BOOLEAN, date_order TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
MERGE INTO people KEY(name) VALUES ('Maintenance', '123666', NULL, '1'), ('Gérant', '1234', '1111', '1'),
    ('Vendeur', '0000', '2222', '0'), ('Stock', '5555', NULL, '2');
