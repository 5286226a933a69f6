-- The tables the program uses. Loaded by db/start.sh; loading it again changes nothing.
CREATE DATABASE IF NOT EXISTS demodb DEFAULT CHARACTER SET utf8mb4;
USE demodb;
-- GetBookInformation reads columns 2 to 5 as text and column 6 as the cover's bytes.
CREATE TABLE IF NOT EXISTS book_information (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  price VARCHAR(255),
  author VARCHAR(255),
  press VARCHAR(255),
  cover MEDIUMBLOB
);
CREATE TABLE IF NOT EXISTS login_test (
  username VARCHAR(255),
  password VARCHAR(255)
);
